/*
 * Registration form with name, phone and password fields, plus the same agreement toggle and
 * policy links as the login form. The sign button calls toSign() only while the toggle is on.
 * toSign() requires a phone and a password, scans the user table for a row whose id equals the
 * phone, and inserts a new row when there is none. The stored password is PasswordHash.hash of the
 * typed text, which FragmentLogin later checks with PasswordHash.matches; sex, sign and head start
 * empty, and Fragment4 shows the default avatar while head is empty.
 */
package com.telvarix.youcang;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telvarix.database.UserFeedReaderDbHelper;
import com.telvarix.util.PasswordHash;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class FragmentSign extends Fragment {
    private Button btn_sign;
    private EditText edt_name;
    private EditText edt_password;
    private EditText edt_phone;
    private ImageView imageView;
    private TextView textView1;
    private TextView textView2;
    private boolean tongy=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout =inflater.inflate(R.layout.fragmentsign_layout,container,false);

        return layout;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edt_name=view.findViewById(R.id.signname);
        edt_password=view.findViewById(R.id.signpassword);
        edt_phone=view.findViewById(R.id.signphone);
        btn_sign=view.findViewById(R.id.signbtn);
        textView1=view.findViewById(R.id.yonghu);
        textView2=view.findViewById(R.id.yingsi);
        imageView=view.findViewById(R.id.tongyi);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tongy){
                    imageView.setImageResource(R.drawable.agree);
                    tongy=false;
                }else{
                    imageView.setImageResource(R.drawable.agree1);
                    tongy=true;
                }

            }
        });
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), YonghuXieyiActivity.class);
                startActivity(intent);
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(getActivity(), YingsiZhenceActivity.class);
                startActivity(intent);
            }
        });
        btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tongy){
                    toSign();
                }else{
                    Toast.makeText(getActivity(),"请您先阅读隐私政策", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    private void toSign() {
        // Only phone and password are required, and they are compared as raw text, so a single
        // space passes; the name may be left empty.
        if(edt_phone.getText().toString().equals("")||edt_password.getText().toString().equals("")){
            Toast.makeText(getContext(),"请输入手机号码和密码", Toast.LENGTH_LONG).show();
            return;
        }
        UserFeedReaderDbHelper udb = new UserFeedReaderDbHelper(getContext());
        SQLiteDatabase db = udb.getReadableDatabase();
        Cursor cursor = db.query("user",null,null,null,null,null,null);
        // Stays true unless some existing row's id equals the typed phone, so an id that is
        // already taken never gets a second row from this method.
        boolean flag=true;
        while (cursor.moveToNext()){
            if(cursor.getString(cursor.getColumnIndex("id")).equals(edt_phone.getText().toString())){
                flag=false;
            }
        }
        // Both handles are closed after the full scan; the insert below opens a new writable
        // handle from the same helper.
        db.close();
        cursor.close();
        if(flag){
            SQLiteDatabase dbk = udb.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name",edt_name.getText().toString());
            values.put("id",edt_phone.getText().toString());
            // The password is kept only in the form PasswordHash.hash returns, never as the typed
            // text.
            values.put("password",PasswordHash.hash(edt_password.getText().toString()));
            values.put("sex","");
            values.put("sign","");
            values.put("head","");
            dbk.insert("user",null,values);
            dbk.close();
            // The dialog's confirm action only clears the three fields; it does not switch to the
            // login form or store a login.
            new XPopup.Builder(getContext()).asConfirm("注册成功", "去登录吧！",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            edt_name.setText("");
                            edt_password.setText("");
                            edt_phone.setText("");
                        }
                    }).show();
        }else {
            // Reached when any row already had this phone as its id; nothing is written.
            Toast.makeText(getContext(),"手机号码已注册", Toast.LENGTH_LONG).show();
        }
    }
}
