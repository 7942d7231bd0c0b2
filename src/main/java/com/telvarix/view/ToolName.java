/*
 * Compound view that inflates tool_name into itself and offers two text setters, one for the
 * tool_title view and one for the tool_name view, both found once after inflation.
 */
package com.telvarix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvarix.youcang.R;

/**
 * 自定义控件
 * 布局tool_name转为自定义控件
 */
public class ToolName extends LinearLayout {

    private TextView tool_title;
    private TextView tool_name;

    public ToolName(Context context, AttributeSet attrs) {
        super(context, attrs);
        //将布局文件转为自定义控件
        LayoutInflater.from(context).inflate(R.layout.tool_name,this);

        // The lookups must come after the inflate, which adds the layout's children to this view.
        tool_title=findViewById(R.id.tool_title);
        tool_name=findViewById(R.id.tool_name);


    }


    public void setTool_titleText(String resid){
        tool_title.setText(resid);
    }
    public void setTool_nameText(String resid){
        tool_name.setText(resid);
    }


}
