/*
 * Shows one news item passed in by the list screen. The title goes into the collapsing toolbar and
 * a text view, and the message is rendered from HTML markup. The image loads asynchronously from a
 * server path built from the item's image name. The toolbar's Up arrow closes the screen.
 */
package com.info.umc.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.umc.Dto.NewsDto;
import com.info.umc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class NewsDetailActivity extends AppCompatActivity
{
    NewsDto dto;
    private CollapsingToolbarLayout collapsingToolbarLayout = null;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // The key must match the one NewsListActivity uses with putExtra. If the Intent carries no
        // extras, getExtras() returns null and this line throws, so the screen can only be opened
        // with a NewsDto attached.
        dto = (NewsDto) getIntent().getExtras().getSerializable("NewsDto");

        Toolbar toolbar_news_detail = (Toolbar) findViewById(R.id.toolnewsDetail);
        setSupportActionBar(toolbar_news_detail);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar_news);
        collapsingToolbarLayout.setContentScrimColor(Color.parseColor("#10659e"));
        collapsingToolbarLayout.setTitle(dto.getTitle());

        ImageView iv_NewsDetails = (ImageView) findViewById(R.id.IV_NewsDetail);
        TextView tv_news_title = (TextView) findViewById(R.id.news_title_news_detail);
        TextView tv_newsDetail_description = (TextView) findViewById(R.id.tv_newsDetail_description);
        tv_news_title.setText(dto.getTitle());
        // Html.fromHtml turns markup in the message into styled text, so tags show as formatting
        // rather than as literal characters.
        tv_newsDetail_description.setText(Html.fromHtml(dto.getMessage()));


        String imageUrl  = null;
        try
        {
            imageUrl = "http://app.example/manage/" + dto.getImage();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The same placeholder image shows while loading, when the URL is null or empty, and when
        // the download fails. resetViewBeforeLoading clears the view first so no earlier bitmap
        // lingers.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.noimage)
                .showImageOnFail(R.drawable.noimage)
                .showImageOnLoading(R.drawable.noimage)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // displayImage works only on an initialized singleton, so init must come before it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        imageLoader.displayImage(imageUrl,iv_NewsDetails,options);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
