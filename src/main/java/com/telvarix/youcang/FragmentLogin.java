/*
 * Login form with a phone field, a password field, an agreement toggle and links to two policy
 * screens. The login button calls login() only while the toggle is on; otherwise it shows a toast
 * asking the user to read the policy first. login() scans the user table for a row whose id equals
 * the typed phone and checks the password with PasswordHash.matches. On success it opens
 * MainActivity, finishes the host and stores the phone under "user_status" in the "user"
 * preferences, the key Fragment4 reads to decide who is logged in.
 */
package com.telvarix.youcang;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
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

public class FragmentLogin extends Fragment {
    private Button btn_login;
    private EditText edt_phone;
    private EditText edt_password;
    private ImageView imageView;
    private TextView textView1;
    private TextView textView2;
    /**
     * Agreement state, false on each new instance; the image click flips it and swaps the agree
     * and agree1 drawables to match.
     */
    private boolean tongy=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout=inflater.inflate(R.layout.fragmentlogin_layout,container,false);
        return layout;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edt_phone=view.findViewById(R.id.loginname);
        edt_password=view.findViewById(R.id.loginpassword);
        btn_login=view.findViewById(R.id.loginbtn);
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

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tongy){
                    login();
                }else{
                    Toast.makeText(getActivity(),"请您先阅读隐私政策", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Every row is visited even after a match, and flag records that some row had the typed id, so
     * the not-registered toast shows only when none did; for example, one matching row with a
     * wrong password gives the wrong-password toast, sets flag, and skips the not-registered
     * toast.
     */
    private void login() {
        UserFeedReaderDbHelper udb = new UserFeedReaderDbHelper(getContext());
        SQLiteDatabase db = udb.getReadableDatabase();
        Cursor cursor = db.query("user",null,null,null,null,null,null);
        boolean flag=false;

        while (cursor.moveToNext()) {
            Log.d("qweqwe", "login: "+cursor.getString(cursor.getColumnIndex("id")).equals(edt_phone.getText().toString()));
            if(cursor.getString(cursor.getColumnIndex("id")).equals(edt_phone.getText().toString())){
                // The typed text and the stored password column go to PasswordHash.matches;
                // FragmentSign fills that column with PasswordHash.hash of the typed password, so
                // the two calls must stay paired.
                if(PasswordHash.matches(edt_password.getText().toString(),cursor.getString(cursor.getColumnIndex("password")))){
                    Intent intent=new Intent(getActivity(),MainActivity.class);
                    startActivity(intent);
                    // finish() only schedules the teardown, so getActivity() still returns the
                    // host on the next line; apply() updates the in-memory preferences at once and
                    // writes to disk in the background, so screens started afterwards already see
                    // the new user_status.
                    getActivity().finish();
                    SharedPreferences.Editor editor=getActivity().getSharedPreferences("user",Context.MODE_PRIVATE).edit();
                    editor.putString("user_status",edt_phone.getText().toString());
                    editor.apply();

                }else {
                    Toast.makeText(getContext(),"密码错误", Toast.LENGTH_LONG).show();
                }
                flag=true;
            }
        }
        // Closed only after the loop, because the success branch still reads the edit fields and
        // the cursor until the last row.
        cursor.close();
        db.close();

        if(flag==false){
            Toast.makeText(getContext(),"该账号未注册", Toast.LENGTH_LONG).show();
        }
    }
}
