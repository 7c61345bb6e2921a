/*
 * Holds what ArticleDetailTask produces: the parsed article, its agree count as the raw server
 * reply string, and the parsed list of reviews. Only code in this package can create it, because
 * the constructor is protected.
 */
package com.news.account;

import com.news.model.ItemDetail;
import com.news.model.NameInfo;

import java.util.List;

public final class ArticleDetail {

	private ItemDetail article;
	private String agreeNum;
	private List<NameInfo> reviews;
	final ArticleDetailTask task;

	protected ArticleDetail(ArticleDetailTask task) {
		this.task = task;
	}

	public final ItemDetail getArticle() {
		return article;
	}

	public final void setArticle(ItemDetail article) {
		this.article = article;
	}

	public final void setAgreeNum(String agreeNum) {
		this.agreeNum = agreeNum;
	}

	public final void setReviews(List<NameInfo> reviews) {
		this.reviews = reviews;
	}

	public final String getAgreeNum() {
		return agreeNum;
	}

	public final List<NameInfo> getReviews() {
		return reviews;
	}

}
