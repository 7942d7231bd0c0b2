/*
 * Shows one circle post picked by the "position" extra, with its comments, and lets the logged-in
 * user add a comment. onCreate walks the user and cheyouquan tables side by side, taking the
 * author's head and name from one and the HTML body from the other at the same index. Comments
 * live in the fensi table: id holds the post position, fid the author's user id and gzid the text,
 * and initPinglun joins them to user rows. Posting needs a user id saved under user_status in the
 * "user" preferences.
 */
package com.telvarix.youcang;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.telvarix.adapter.PinglunAdapter;
import com.telvarix.bean.PingLunBean;
import com.telvarix.database.OilFeedReaderDbHelper;
import com.telvarix.database.UserFeedReaderDbHelper;
import com.telvarix.util.HtmlHttpImageGetter;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CheyouquanActivity extends AppCompatActivity {

    private RecyclerView recyclerView_pinglun;
    private PinglunAdapter pinglunAdapter;
    private ArrayList<PingLunBean> arrayList;
    private TextView textView;
    private EditText editText;
    private TextView guanzhu;
    /**
     * Follow state lives only in memory and resets to false each time the screen is created.
     */
    private boolean gz=false;
    private ImageView head;
    private TextView username;
    private HtmlTextView htmlTextView;
    /**
     * Post index from the "position" extra, 0 when absent; it selects the post rows and is stored
     * as text in each comment's id column.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheyouquan);
        recyclerView_pinglun=findViewById(R.id.recycler_pinglun);
        textView=findViewById(R.id.text_pinglun);
        head=findViewById(R.id.head);
        username=findViewById(R.id.user_name);
        editText=findViewById(R.id.edt_pinglun);
        guanzhu=findViewById(R.id.guanzhu);
        htmlTextView=findViewById(R.id.htmlTextView);
        ImageView imageView=findViewById(R.id.img_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent=getIntent();
        position=intent.getIntExtra("position",0);
        Log.d("youcang",""+position);
        UserFeedReaderDbHelper dbHelper=new UserFeedReaderDbHelper(this);
        SQLiteDatabase database=dbHelper.getReadableDatabase();
        Cursor cursor=database.query("user",null,null,null,null,null,null);
        OilFeedReaderDbHelper readerDbHelper=new OilFeedReaderDbHelper(this);
        SQLiteDatabase db=readerDbHelper.getReadableDatabase();
        Cursor cursor1=db.query("cheyouquan",null,null,null,null,null,null);
        // i counts rows as both cursors step together, so the post shown is the i-th row of each
        // table: with position 2, the third user row and the third cheyouquan row are read.
        int i=0;
        while (cursor.moveToNext()){
            // The post cursor advances on every pass, even when its row is unused, so that it
            // stays level with the user cursor.
            cursor1.moveToNext();
            if(position==i){
                String headsrc=cursor.getString(cursor.getColumnIndex("head"));
                Glide.with(this).load(headsrc).transform(new CircleCrop()).into(head);
                String username1=cursor.getString(cursor.getColumnIndex("name"));
                username.setText(username1);
                String htmltext=cursor1.getString(cursor1.getColumnIndex("detail"));
                // The body is stored as HTML and rendered with an image getter bound to the same
                // view.
                htmlTextView.setHtml(htmltext,new HtmlHttpImageGetter(htmlTextView));
            }
            i++;
        }
        cursor.close();
        database.close();
        cursor1.close();
        db.close();
        // Tapping switches between followed and not followed, changing only the label; nothing is
        // saved.
        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gz==false){
                    guanzhu.setText("已关注");
                    gz=true;
                }else {
                    guanzhu.setText("关注");
                    gz=false;
                }
            }
        });
        // This must run before the send button is usable, because the send listener adds to
        // arrayList and notifies pinglunAdapter, and both are created there.
        initPinglun();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box shows a prompt instead; text made only of spaces is not equal to ""
                // and is posted.
                if(!editText.getText().toString().equals("")){

                    SharedPreferences sp=getSharedPreferences("user",MODE_PRIVATE);
                    UserFeedReaderDbHelper dbHelper=new UserFeedReaderDbHelper(CheyouquanActivity.this);
                    SQLiteDatabase db=dbHelper.getWritableDatabase();
                    ContentValues values=new ContentValues();
                    // The fensi columns are reused for comments: id takes the post position, fid
                    // the poster's user id, gzid the comment text.
                    values.put("id",""+position);
                    values.put("fid",sp.getString("user_status",""));
                    values.put("gzid",editText.getText().toString());

                    // the comment is kept only under the logged-in user's row
                    PingLunBean pingLunBean=null;
                    // The user table is scanned for the row whose id equals the saved user_status;
                    // if no row matches, pingLunBean stays null and the post is refused.
                    Cursor cursor=db.query("user",null,null,null,null,null,null,null);
                    while (cursor.moveToNext()){
                        String fid=cursor.getString(cursor.getColumnIndex("id"));
                        if(fid.equals(sp.getString("user_status",""))){
                            pingLunBean=new PingLunBean(cursor.getString(cursor.getColumnIndex("name")),cursor.getString(cursor.getColumnIndex("head")),editText.getText().toString());
                        }
                    }
                    cursor.close();
                    // Refusing before the insert keeps fensi free of comments whose author cannot
                    // be shown, since initPinglun lists only comments that match a user row.
                    if(pingLunBean==null){
                        db.close();
                        Toast.makeText(CheyouquanActivity.this,"请先登录",Toast.LENGTH_LONG).show();
                        return;
                    }
                    db.insert("fensi",null,values);
                    db.close();
                    // New comments go to the top, which is why the insert notification uses index
                    // 0.
                    arrayList.add(0,pingLunBean);
                    editText.setText("");
                    pinglunAdapter.notifyItemInserted(0);
                    pinglunAdapter.notifyItemRangeChanged(0,arrayList.size()-1);
                    Toast.makeText(CheyouquanActivity.this,"成功发表评论",Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(CheyouquanActivity.this,"说些什么吧，还没有评论", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds this post's comment list with a nested scan: for each fensi row whose id equals the
     * position, it searches all user rows for ids equal to that row's fid and adds one bean per
     * match, so comments with no matching user are left out.
     */
    private void initPinglun() {
        arrayList=new ArrayList<>();
        UserFeedReaderDbHelper dbHelper=new UserFeedReaderDbHelper(this);
        SQLiteDatabase dbtest=dbHelper.getReadableDatabase();
        Cursor cursor_fensi=dbtest.query("fensi",null,null,null,null,null,null);
        Cursor cursor=dbtest.query("user",null,null,null,null,null,null);
        while (cursor_fensi.moveToNext()){
           String id=cursor_fensi.getString(cursor_fensi.getColumnIndex("id"));
           if(id.equals(""+position)){
               // 每条评论都从头查找发表者
               cursor.moveToPosition(-1);
               while (cursor.moveToNext()){
                   String fid=cursor.getString(cursor.getColumnIndex("id"));
                   if(fid.equals(cursor_fensi.getString(cursor_fensi.getColumnIndex("fid")))){
                       arrayList.add(new PingLunBean(cursor.getString(cursor.getColumnIndex("name")),cursor.getString(cursor.getColumnIndex("head")),cursor_fensi.getString(cursor_fensi.getColumnIndex("gzid"))));
                   }
               }

           }
        }
        cursor_fensi.close();
        cursor.close();
        dbtest.close();
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView_pinglun.setLayoutManager(layoutManager);
        pinglunAdapter=new PinglunAdapter(R.layout.pinglun_recycler_layout,arrayList,this);
        recyclerView_pinglun.setAdapter(pinglunAdapter);
    }

    /**
     * On each finger-down, the keyboard is hidden when the focused view is an EditText and the
     * touch falls outside it; the event is then passed on in every case, so taps still reach their
     * targets.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideKeyBord(v, ev)) {

                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only for an EditText touched outside its bounds. The comparisons are strict, so
     * a touch exactly on an edge counts as outside: for a box at left 20 with width 300, right is
     * 320 and a touch at x 320 hides the keyboard.
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        boolean flag =false;
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                flag = false;
            } else {

                flag = true;

            }

        }

        return flag;
    }

    private void hideSoftInput(IBinder token) {
        // A view not attached to a window has a null token, and then nothing is done;
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);

        }

    }

}
