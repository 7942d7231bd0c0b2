/*
 * Reuses YonghuXieyiActivity's screen and replaces only its two texts: the bar title and the body,
 * which is one fixed string with blank lines between its numbered sections.
 */
package com.telvarix.youcang;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Screen that only displays the fixed privacy policy, in the same form as YonghuXieyiActivity.
 */
public class YingsiZhenceActivity extends YonghuXieyiActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the lookups below, which find txt_backbar and tx only in the layout that the
        // parent screen sets up.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.txt_backbar)).setText("隐私政策");
        ((TextView) findViewById(R.id.tx)).setText("隐私政策：\n\n" +
                "本软件尊重并保护您的个人隐私。本政策说明本软件如何收集、使用和保存您的信息，请您在使用前仔细阅读。\n\n" +
                "一， 我们收集的信息\n\n" +
                "注册时您提供的手机号码、昵称和密码；您在个人中心填写的性别、签名和头像；您发表的评论。\n\n" +
                "二， 信息的使用\n\n" +
                "上述信息仅用于账号登录、个人资料展示、车友圈互动和改进服务，不会用于与本软件服务无关的用途。\n\n" +
                "三， 信息的保存\n\n" +
                "您的账号和资料保存在您的手机上。您可以在个人中心随时修改资料、退出登录或注销账户，注销后您的账号信息将被删除。\n\n" +
                "四， 网络数据\n\n" +
                "油价、资讯等内容需要通过网络获取，获取时不会上传您的个人信息。\n\n" +
                "五， 信息的共享\n\n" +
                "未经您的同意，本软件不会向任何第三方提供您的个人信息，法律法规另有规定的除外。\n\n" +
                "六， 未成年人保护\n\n" +
                "若您是18周岁以下的未成年人，请在家长或法定监护人的陪同下阅读本政策并使用本软件。\n\n" +
                "七， 政策的更新\n\n" +
                "本软件可能适时修订本政策，修订后的政策将在软件内公布。您继续使用本软件即视为同意修订后的政策。");
    }
}
