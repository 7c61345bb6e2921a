/*
 * Shows a swipeable introduction built from three inflated pages; the last page carries a start
 * button handled by GuideStartClickListener.
 */
package com.quavivik.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private LayoutInflater inflater;
    List pages;
    
    View startView;
    
    private Context context;
    private GuidePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.guide_activity);
        this.context = this;
        shieldPopMenu = true;
        
        pagerAdapter = new GuidePagerAdapter(this);
        viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
        viewPager.setAdapter(pagerAdapter);
        // Pages are added in display order: two explanation layouts, then the start page, which is
        // also kept in startView so its button can be wired below.
        pages = new ArrayList();
        inflater= this.getLayoutInflater();
        pages.add(inflater.inflate(R.layout.guide_layout_explain1, null));
        pages.add(inflater.inflate(R.layout.guide_layout_explain2, null));
        startView = inflater.inflate(R.layout.guide_layout_last_page, null);
        pages.add(startView);
        startView.findViewById(R.id.guide_btn_start).setOnClickListener(new GuideStartClickListener(this));
    }
}
