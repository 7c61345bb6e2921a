package com.hj.news;

public final class R {
}
