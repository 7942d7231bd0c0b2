/*
 * Compound view that inflates the imgtxt layout into itself and offers setters for its image and
 * its text; each setter writes straight to a child view found once in the constructor.
 */
package com.telvarix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvarix.youcang.R;

/**
 * 自定义控件
 * 布局ImgTxt转为自定义控件
 */
public class ImgTxt extends LinearLayout {

    private ImageView imgtxt_img;
    private TextView imgtxt_txt;

    public ImgTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        //将布局文件转为自定义控件
        LayoutInflater.from(context).inflate(R.layout.imgtxt,this);

        // These lookups only work after the inflate above, because it attaches the layout's
        // children to this view, and the setters rely on both being found.
        imgtxt_img=findViewById(R.id.imgtxt_img);
        imgtxt_txt=findViewById(R.id.imgtxt_txt);

    }


    public void setImgtxt_imgText(int resid){
        imgtxt_img.setImageResource(resid);
    }
    public void setImgtxt_txtText(String resid){
        imgtxt_txt.setText(resid);
    }

}
