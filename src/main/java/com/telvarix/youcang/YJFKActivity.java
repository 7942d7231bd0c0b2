/*
 * Feedback screen. Pressing the button rejects empty text with a toast; otherwise it shows a
 * loading popup that closes itself after one second, together with a thank-you toast. The back
 * arrow simply finishes the activity.
 */
package com.telvarix.youcang;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;

public class YJFKActivity extends AppCompatActivity {
    private EditText editText;
    private Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_y_j_f_k);
        editText=findViewById(R.id.yjfk_edt);
        button=findViewById(R.id.yjfk_btn);
        ImageView imageView=findViewById(R.id.img_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJFKActivity.this.finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("qwqewqwe", "onClick: "+editText.getText().toString().equals(null));
                // Only a completely empty field is rejected; text made of spaces passes the check.
                if (editText.getText().toString().equals("")){
                    Toast.makeText(YJFKActivity.this,"请输入您的建议",Toast.LENGTH_LONG).show();
                }else {
                    // delayDismiss closes the popup after 1000 ms. The toast below appears at the
                    // same time, and the typed text stays in the field.
                    new XPopup.Builder(YJFKActivity.this)
                            .asLoading("正在提交")
                            .show()
                            .delayDismiss(1*1000);
                    Toast.makeText(YJFKActivity.this,"感谢您的反馈！",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
