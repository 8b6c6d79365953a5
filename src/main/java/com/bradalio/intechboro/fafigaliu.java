/*
 * Category listing built on hendramkia. After the parent's setup it adds the category name as the
 * title, a header image, and a request for the category's titles, using the Id, name and
 * basambilan extras that the home screen's category tap sends.
 */
package com.bradalio.intechboro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.util.HttpHelper;

/**
 * One category's titles: the listing screen with the category's name as its title, its image as
 * a header, and the titles of "?cid=" in the grid.
 */
public class fafigaliu extends hendramkia {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        getSupportActionBar().setTitle(intent.getStringExtra("name"));

        ImageView header = findViewById(R.id.header);
        header.setVisibility(View.VISIBLE);
        // basambilan is a path without a scheme, so https is prepended.
        Glide.with(this).load("https://" + intent.getStringExtra("basambilan")).centerCrop().into(header);

        if (HttpHelper.isOnline(this)) {
            new FetchStreamsTask().execute("https://streams.example/harus/" + getString(R.string.direct) + "?cid=" + intent.getStringExtra("Id") + "&jangunggul=" + tokenPrefix + abustambun.tokenMiddle + abustambun.tokenSuffix);
        }
    }
}
