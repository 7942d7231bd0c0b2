/*
 * Shows a fixed user agreement screen. onCreate inflates the layout, finds the views, makes the
 * back image close the activity, then writes a heading into the bar label and the full agreement
 * text into the body view. No state is kept beyond the two view references, and nothing is read
 * from input or storage.
 */
package com.telvarix.youcang;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class YonghuXieyiActivity extends AppCompatActivity {
    /**
     * Both references are filled once in onCreate and stay null before it runs. textView1 holds
     * the agreement body and textView2 the bar label.
     */
    private TextView textView1,textView2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or they return null and the
        // setText calls below would throw.
        setContentView(R.layout.activity_yonghu_xieyi);
        textView1 = findViewById(R.id.tx);
        textView2 = findViewById(R.id.txt_backbar);
        // The back image is kept local because its only use is to attach the click listener.
        ImageView image = findViewById(R.id.img_back);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen without setting any result, so any caller gets no data back.
                YonghuXieyiActivity.this.finish();
            }
        });
        // Gives the bar label the same heading that opens the body text.
        textView2.setText("用户协议");
        // The literal pieces join at compile time into one string, and each "\n\n" starts a new
        // paragraph.
        textView1.setText("用户协议：\n\n" +"为使用本软件及服务，您应当阅读并遵守《本软件许可协议》" +
                "（以下简称（本协议）。请您务必审慎阅读，从分理解各条款内容，特别是免除或者限制责任的条" +
                "款，以及开通或使用某项服务的单独协议，并选择接受或不接受。限制，免责条款可能以加粗形式提示您注意。\n\n" +
                "除非您已阅读并接受本协议所有条款，否则您无权下载，安装或使用本软件及相关服务。您的下载，安装，登录等使" +
                "用行为即视为您已阅读并同意上述协议的约束。 如果您未满18周岁，请在法定监护人的陪同下阅读本协议及其他上述协议，并特别注意未成年人使用条款。\n\n" +
                "一， 协议的范围\n\n" +
                "本协议是您与本软件之间关于您下载，安装，使用，复制本软件，以及使用本软件相关服务所订立的协议。\n\n" +
                "二， 关于本服务\n\n" +
                "本服务内容是指本软件客户端软件提供包括但不限于IOS及Android等多个版本，您必须选择与所安装手机相匹配的软件版本。\n\n" +
                "三， 软件的获取\n\n" +
                "您可以直接从本软件授权的第三方获取。\n\n" +
                "如果您从未经本软件授权的第三方获取本软件或与本软件名称相同的安装程序，本软件无法保证该软件能够正常使用，并对因此给您造成的损失不予负责。下载安装程序后，您需要按照该程序提示的步骤正确安装。\n\n" +
                "为提供更加优质，安全的服务，在本软件安装时本软件可能推荐您安装其他软件，您可以选择安装或不安装。\n\n" +
                "如果您不再需要使用本软件或者需要安装新版本软件，可以自行卸载。\n\n" +
                "四， 软件的更新\n\n" +
                "为了改善用户体验，完善服务内容，本软件将不断努力开发新的服务，并为您不时提供软件更新(这些更新可能会采取软件替换，修改，功能强化，版本升级等形式)。\n\n" +
                "为了保证本软件及服务的安全性和功能的一致性，本软件有权不向您特别通知而对软件进行更新，或者对软件的部分功能效果进行改变或限制。\n\n" +
                "本软件新版本发布后，旧版本的软件可能无法使用，本软件部保证旧版本软件继续可用及相应的服务，请您随时核对并下载最新版本。\n\n" +
                "五， 用户个人信息保护\n\n" +
                "保护用户个人信息是本软件的一项基本原则，本软件将会采取合理的措施保护用户的信息。除法律法规规定的情形外，未经用户许可本软件不会向第三方公开，透漏用户个人信息。为了向用户提供相关服务功能或改善技术和服务，您在注册账号或使用本服务的过程中，可能需要提供一些必要信息，本软件对相关信息采用国际化标准的加密存错与传输方式，保障用户个人信息的安全。\n\n" +
                "未经您的同意，本软件不会向本软件以外的任何公司，组织和个人披露您的个人信息，但法律法规另有规定的除外。\n\n" +
                "本软件非常重视对未成年人个人信息的保护。若您是18周岁以下的未成年人，在使用本软件的服务前，应事先取得您家长或法定监护人的书面同意。\n\n" +
                "六， 主权力义务条款\n\n" +
                "本软件特别提醒您应妥善保管您的账号，当您使用完毕后，应安全退出。\n\n" +
                "用户注意事项：您的理解并同意，为了向您提供有效的服务，您在此许可本软件利用您移动通讯终端设备的处理器和宽带等资源。本软件使用过程中可能产生的数据流量的费用，您需自行向运营商了解相关资费信息。\n\n" +
                "七， 用户行为规范\n\n" +
                "您在使用本服务时需遵守法律法规，社会主义制度，国家利益，公民合法权利，社会公共秩序，道德风尚及信息真实性等“七条底线“要求。\n\n" +
                "八， 软件使用规范\n\n" +
                "除非法律允许或本软件的书面许可，您使用本软件过程中不得删除本软件及其副本上关于知识产权的信息，不得对本软件进行反向工程等或以其他方式尝试发现本软件的源代码。\n\n" +
                "九， 对自己行为负责\n\n" +
                "您充分了解并同意，您必须为自己注册账号下的一切行为负责。\n\n" +
                "十， 其他\n\n" +
                "您使用本软件即视为您已阅读并同意接受本软件协议的约束。本软件有权在必要时修改本协议条款。如果您不接受修改后的条款，应当停止使用本软件。");
    }
}
