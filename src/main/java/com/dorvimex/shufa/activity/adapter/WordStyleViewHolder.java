/*
 * Row holder for WordStyleApprAdapter that looks up the row's ImageView once, when the row view is
 * created.
 */
package com.dorvimex.shufa.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorvimex.shufa.R;

class WordStyleViewHolder extends RecyclerView.ViewHolder {
   ImageView imageView ;

    public WordStyleViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.iv_wordstyle_Item);

    }
}
