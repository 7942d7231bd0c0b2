/*
 * Shows and edits the logged-in user's profile stored in the "user" table of
 * UserFeedReaderDbHelper's database. The row is found by the id saved under "user_status" in the
 * "user" preferences. onCreate fills three ToolName rows and the round avatar from that row, then
 * initToolName attaches edit dialogs. Each edit updates one column with "id = ?" through a fresh
 * helper, closes the database and updates the view directly. Logout clears the saved id;
 * deregistering also deletes the row; both then open MainActivity with onresult "4" and finish.
 */
package com.telvarix.youcang;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.telvarix.database.UserFeedReaderDbHelper;
import com.telvarix.view.ToolName;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.wyp.avatarstudio.AvatarStudio;

import java.io.File;

public class UserdataActivity extends AppCompatActivity {
    private ImageView imageView;
    private ToolName name,sex,sign;
    private TextView tuichu,zhuxiao;
    /**
     * Holds the avatar file path from the matching row. It starts empty, so with no matching row,
     * or an empty head column, the default drawable is loaded.
     */
    private String stringhead="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userdata);
        imageView=findViewById(R.id.head);
        name=findViewById(R.id.name);
        sex=findViewById(R.id.sex);
        sign=findViewById(R.id.sign);

        tuichu=findViewById(R.id.tuichu);
        zhuxiao=findViewById(R.id.zhuxiao);
        tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout only empties the saved login id; the user's row stays in the database, so
                // the same account can log in again.
                new XPopup.Builder(UserdataActivity.this)
                        .asConfirm("退出", "退出请点击确定。",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        //清除自动登录账号
                                        SharedPreferences sharedPreferences=getSharedPreferences("user",MODE_PRIVATE);
                                        SharedPreferences.Editor editor=sharedPreferences.edit();
                                        editor.putString("user_status","");
                                        editor.apply();
                                        Intent intent = new Intent(UserdataActivity.this, MainActivity.class);
                                        // Both the logout and the deregister paths pass the same
                                        // "onresult" extra to MainActivity and then finish this
                                        // screen.
                                        intent.putExtra("onresult","4");
                                        startActivity(intent);
                                        UserdataActivity.this.finish();
                                    }
                                })
                        .show();
            }
        });
        zhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(UserdataActivity.this)
                        .asConfirm("注销账户", "点击确认注销账户。",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        //清除自动登录账号
                                        SharedPreferences sharedPreferences=getSharedPreferences("user",MODE_PRIVATE);
                                        // The id is read into the selection arguments before
                                        // "user_status" is cleared, because the delete below still
                                        // needs it after the preference is emptied.
                                        String[] str={sharedPreferences.getString("user_status","")};
                                        SharedPreferences.Editor editor=sharedPreferences.edit();
                                        editor.putString("user_status","");
                                        editor.apply();
                                        //删除账户信息

                                        UserFeedReaderDbHelper dbHelper = new UserFeedReaderDbHelper(UserdataActivity.this);
                                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                                        String selection = "id = ?";
                                        // Deletes every row whose id equals the saved id. With an
                                        // empty saved id, only rows with an empty id would match.
                                        db.delete("user",selection,str);
                                        db.close();
                                        Intent intent = new Intent(UserdataActivity.this, MainActivity.class);
                                        intent.putExtra("onresult","4");
                                        startActivity(intent);
                                        UserdataActivity.this.finish();
                                    }
                                })
                        .show();
            }
        });

        ImageView imageView_back=findViewById(R.id.img_back);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserdataActivity.this.finish();
            }
        });

        sex.setTool_titleText("性别");
        sign.setTool_titleText("签名");
        name.setTool_titleText("昵称");

        // These defaults stay visible when no row matches the login id or when the matching column
        // is empty.
        name.setTool_nameText("昵称");
        sex.setTool_nameText("男");
        sign.setTool_nameText("还没有签名");
        SharedPreferences sharedPreferences=getSharedPreferences("user",MODE_PRIVATE);
        String s=sharedPreferences.getString("user_status","");
        UserFeedReaderDbHelper dbHelper = new UserFeedReaderDbHelper(UserdataActivity.this);
        // Gets the data repository in read mode
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // All rows are read and filtered in Java instead of using a selection. If several rows
        // shared the id, the last one read would win for each field.
        Cursor cursor = db.query("user", null, null, null,
                null, null, null);
        while (cursor.moveToNext()) {
            //先获取user里的id,如果与上面获取的登录id一致，就把数据放在页面上
            if (cursor.getString(cursor.getColumnIndex("id")).equals(s)){
                if (!cursor.getString(cursor.getColumnIndex("name")).equals("")){
                    name.setTool_nameText(cursor.getString(cursor.getColumnIndex("name")));
                }
                if (!cursor.getString(cursor.getColumnIndex("sex")).equals("")){
                    sex.setTool_nameText(cursor.getString(cursor.getColumnIndex("sex")));
                }
                if (!cursor.getString(cursor.getColumnIndex("sign")).equals("")){
                    sign.setTool_nameText(cursor.getString(cursor.getColumnIndex("sign")));

                }
                //把图片放在页面上，如果是默认头像显示默认的

                stringhead=cursor.getString(cursor.getColumnIndex("head"));

            }

        }
        // The cursor has been read to the end before this point, so closing the database here
        // loses no data already copied into the views and stringhead.
        db.close();
        cursor.close();
        // A non-empty head value is treated as a local file path, the same form the avatar
        // callback below stores.
        if (stringhead.equals("")){
            Glide.with(this)    //第一个参数也可以是Activity,Fragment
                    .load(R.drawable.head)
                    .transform(new CircleCrop())
                    .into(imageView);
        }else {
            Glide.with(this)    //第一个参数也可以是Activity,Fragment
                    .load(new File(stringhead))
                    .transform(new CircleCrop())
                    .into(imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker offers camera, gallery or cancel, crops to a 1:1 square and outputs
                // 200×200. The callback receives the result as a path string.
                new AvatarStudio.Builder(UserdataActivity.this)
                        .needCrop(true)
                        .setTextColor(Color.BLUE)
                        .dimEnabled(true)
                        .setAspect(1,1)
                        .setOutput(200,200)
                        .setText("打开相机","从相册中选取","取消")//设置文字
                        .show(new AvatarStudio.CallBack() {
                            @Override
                            public void callback(String uri) {
                                //更新头像
                                SharedPreferences sharedPreferences=getSharedPreferences("user",MODE_PRIVATE);
                                String[] str={sharedPreferences.getString("user_status","")};
                                UserFeedReaderDbHelper dbHelper = new UserFeedReaderDbHelper(UserdataActivity.this);
                                // Gets the data repository in write mode
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                // New value for one column
                                ContentValues values = new ContentValues();
                                // The path string itself is saved in the head column; the next
                                // onCreate loads it with new File(stringhead).
                                values.put("head", uri);
// Which row to update, based on the id
                                String selection = "id = ?";
                                db.update("user", values,selection,str);
                                db.close();
                                // The new avatar is shown straight from the returned path, without
                                // reloading the row from the database.
                                Glide.with(UserdataActivity.this)    //第一个参数也可以是Activity,Fragment
                                        .load(new File(uri))
                                        .transform(new CircleCrop())
                                        .into(imageView);
                            }
                        });
            }
        });



        // Edit handlers are attached only after the initial values are on screen, so the dialogs
        // always start from the loaded profile.
        initToolName();


    }
    //设置各资料项的点击编辑
    private void initToolName(){
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(UserdataActivity.this)
                        .asInputConfirm("昵称", "请输入昵称。",
                                new OnInputConfirmListener() {
                                    @Override
                                    public void onConfirm(String text) {
                                        // Empty input is ignored: neither the label nor the name
                                        // column changes.
                                        if (!text.equals("")){
                                            name.setTool_nameText(text);
                                            SharedPreferences sharedPreferences=getSharedPreferences("user",MODE_PRIVATE);
                                            String[] str={sharedPreferences.getString("user_status","")};
                                            UserFeedReaderDbHelper dbHelper = new UserFeedReaderDbHelper(UserdataActivity.this);
                                            // Gets the data repository in write mode
                                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                                            // New value for one column
                                            ContentValues values = new ContentValues();
                                            values.put("name", text);
// Which row to update, based on the id
                                            String selection = "id = ?";
                                            db.update("user", values,selection,str);
                                            db.close();
                                        }
                                    }
                                })
                        .show();
            }
        });
        sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹窗提示
                new XPopup.Builder(UserdataActivity.this)
                        .asCenterList("请选择性别：", new String[]{"男","女"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Position 0 is "男" and position 1 is "女"; text is the
                                        // chosen label, and it is what goes into the sex column
                                        // and onto the row's label.
                                        switch (position){
                                            case 0:
                                                sex.setTool_nameText(text);
                                                SharedPreferences sharedPreferences=getSharedPreferences("user",MODE_PRIVATE);
                                                String[] str={sharedPreferences.getString("user_status","")};
                                                UserFeedReaderDbHelper dbHelper = new UserFeedReaderDbHelper(UserdataActivity.this);
                                                // Gets the data repository in write mode
                                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                                // New value for one column
                                                ContentValues values = new ContentValues();
                                                values.put("sex", text);
// Which row to update, based on the id
                                                String selection = "id = ?";
                                                db.update("user", values,selection,str);
                                                db.close();
                                            case 1:
                                                sex.setTool_nameText(text);
                                                SharedPreferences sharedPreferences1=getSharedPreferences("user",MODE_PRIVATE);
                                                String[] str1={sharedPreferences1.getString("user_status","")};
                                                UserFeedReaderDbHelper dbHelper1 = new UserFeedReaderDbHelper(UserdataActivity.this);
                                                // Gets the data repository in write mode
                                                SQLiteDatabase db1 = dbHelper1.getWritableDatabase();
                                                // New value for one column
                                                ContentValues values1 = new ContentValues();
                                                values1.put("sex", text);
// Which row to update, based on the id
                                                String selection1 = "id = ?";
                                                db1.update("user", values1,selection1,str1);
                                                db1.close();
                                                break;
                                        }
                                    }
                                })
                        .show();
            }
        });
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(UserdataActivity.this)
                        .asInputConfirm("签名", "请输入签名：",
                                new OnInputConfirmListener() {
                                    @Override
                                    public void onConfirm(String text) {
                                        // The entered text is written to the debug log before it
                                        // is checked.
                                        Log.d("qwe",text);
                                        // A non-empty signature is shown and saved. Empty input
                                        // only resets the label to "还没有签名", while the sign column
                                        // keeps its previous value, so the old signature comes
                                        // back on the next open.
                                        if (!text.equals("")){
                                            sign.setTool_nameText(text);
                                            SharedPreferences sharedPreferences=getSharedPreferences("user",MODE_PRIVATE);
                                            String[] str={sharedPreferences.getString("user_status","")};
                                            UserFeedReaderDbHelper dbHelper = new UserFeedReaderDbHelper(UserdataActivity.this);
                                            // Gets the data repository in write mode
                                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                                            // New value for one column
                                            ContentValues values = new ContentValues();
                                            values.put("sign", text);
// Which row to update, based on the id
                                            String selection = "id = ?";
                                            db.update("user", values,selection,str);
                                            db.close();
                                        }else {
                                            sign.setTool_nameText("还没有签名");
                                        }
                                    }
                                })
                        .show();
            }
        });
    }
}
