/*
 * Compound view that inflates layout_imgtiti into itself and holds a title text, an image and a
 * subtitle text; the constructor finds the three children once and each setter writes to one of
 * them.
 */
package com.telvarix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvarix.youcang.R;

public class ImgTxtImgName extends LinearLayout {

    private TextView title_text;
    private ImageView title_img;
    private TextView title_textsub;

    public ImgTxtImgName(Context context, AttributeSet attrs) {
        super(context, attrs);
        //将布局文件转为自定义控件
        LayoutInflater.from(context).inflate(R.layout.layout_imgtiti,this);

        // The lookups must follow the inflate, which adds the layout's children to this view; if
        // layout_imgtiti lacks title_txt, title_img or title_txtsub, findViewById returns null for
        // it.
        title_text=findViewById(R.id.title_txt);
        title_img=findViewById(R.id.title_img);
        title_textsub=findViewById(R.id.title_txtsub);

    }


    public void setTitletxtText(String restext){
        title_text.setText(restext);
    }
    public void setTitleimgImg(int resid){
        title_img.setImageResource(resid);
    }
    public void setTitletxtsubText(String restext){
        title_textsub.setText(restext);
    }


}
