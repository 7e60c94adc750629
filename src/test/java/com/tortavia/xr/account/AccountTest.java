package com.tortavia.xr.account;

import static com.tortavia.xr.AppDriver.tap;
import static com.tortavia.xr.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.LoginInfo;
import com.tortavia.xr.bean.MemberInfo;
import com.tortavia.xr.bean.ThirdLoginInfo;
import com.tortavia.xr.ui.activity.BindPhoneActivity;
import com.tortavia.xr.ui.activity.ForgetPasswordActivity;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.RegistActivity;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.ui.activity.mine.BindActivity;
import com.tortavia.xr.ui.activity.mine.PersonInfoActivity;
import com.tortavia.xr.ui.activity.mine.SettingActivity;
import com.tortavia.xr.ui.fragment.login.loginFragment;
import com.tortavia.xr.ui.fragment.main.MineFragment;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.smssdk.SMSSDK;

/** Login (password and SMS code), register, forget password, bind phone and accounts, personal info, 4001. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String SEEDED_PHONE = "13800000000";
    private static final String SEEDED_PASSWORD = "123456";

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private ActivityController<?> front;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppDriver.serverBase();
        // Statics outlive a test in this JVM, unlike the app's process: Api keeps the first Context it is given and
        // SMSSDK keeps the handlers of screens earlier tests never destroyed. Start both afresh, as a new process would.
        field(Api.class, "api").set(null, null);
        ((List<?>) field(SMSSDK.class, "sHandlers").get(null)).clear();
    }

    @After
    public void tearDown() {
        Collections.reverse(controllers);
        for (ActivityController<?> controller : controllers) {
            try {
                controller.close();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    @Test
    public void mineEntryOpensTheTwoTabLoginAndPasswordLoginShowsTheUser() {
        LoginActivity login = loginFromMine(mainScreen());
        TabWidget tabs = ((FragmentTabHost) login.findViewById(R.id.tab_host)).getTabWidget();
        assertEquals(2, tabs.getTabCount());
        assertEquals("快捷登录", tabText(tabs, 0));
        assertEquals("账号密码登录", tabText(tabs, 1));
        login.findViewById(R.id.tv_regist).performClick();
        started(RegistActivity.class);

        View form = tab(login, 1);
        form.findViewById(R.id.tv_forgetPwd).performClick();
        started(ForgetPasswordActivity.class);
        form.findViewById(R.id.tv_protocol).performClick();
        assertEquals("用户服务协议", started(WebActivity.class).getStringExtra("title"));
        form.findViewById(R.id.tv_private).performClick();
        assertEquals("隐私政策", started(WebActivity.class).getStringExtra("title"));

        type(form, R.id.et_account, SEEDED_PHONE);
        type(form, R.id.et_password, SEEDED_PASSWORD);
        form.findViewById(R.id.tv_login).performClick();
        AppDriver.idleUntil(() -> !token().isEmpty());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(SEEDED_PHONE, SPUtils.get(app(), "phone", ""));
        // LOGIN_SUCCEES brought the main screen back to its home tab; the Mine tab now shows the user.
        assertEquals(0, main.tabIndex);
        returnTo(main);
        String nickname = member(token()).getNickname();
        main.findViewById(R.id.tab_ll_me).performClick();
        TextView title = (TextView) mine().getView().findViewById(R.id.commonTitle_tv_tittle);
        AppDriver.idleUntil(() -> nickname.equals(title.getText().toString()));
    }

    @Test
    public void quickLoginCountsDownRefusesAWrongCodeAndLogsInWithTheSmsCode() {
        LoginActivity login = loginFromMine(mainScreen());
        View form = tab(login, 0);
        String phone = "13900080002";
        type(form, R.id.et_account, phone);
        TextView getCode = (TextView) form.findViewById(R.id.tv_getCode);
        tap(getCode);
        assertEquals("验证码已发送！请注意查收", ShadowToast.getTextOfLatestToast());
        assertEquals("60S", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        AppDriver.passTime(10000);
        assertEquals("50S", getCode.getText().toString());

        String code = SMSSDK.getLastCode(phone);
        type(form, R.id.et_code, code.equals("1111") ? "2222" : "1111");
        tap(form.findViewById(R.id.tv_login));
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
        assertEquals("", token());

        type(form, R.id.et_code, code);
        form.findViewById(R.id.tv_login).performClick();
        AppDriver.idleUntil(() -> !token().isEmpty());
        assertTrue(login.isFinishing());
        assertEquals(phone, SPUtils.get(app(), "phone", ""));
        assertEquals("用户0002", member(token()).getNickname());
    }

    @Test
    public void registerWithCodeAndInviteCodeThenTheNewUserLogsInByPassword() {
        LoginActivity login = loginFromMine(mainScreen());
        login.findViewById(R.id.tv_regist).performClick();
        RegistActivity regist = (RegistActivity) next(RegistActivity.class);
        View clear = regist.findViewById(R.id.iv_act_cancle);
        type(regist.getWindow().getDecorView(), R.id.et_account, "139");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", text(regist, R.id.et_account));
        assertEquals(View.INVISIBLE, clear.getVisibility());

        MemberInfo.MemberInfoEntity inviter = member(apiLogin(SEEDED_PHONE, SEEDED_PASSWORD).getToken());
        String phone = "13900080003";
        View form = regist.getWindow().getDecorView();
        type(form, R.id.et_account, phone);
        tap(form.findViewById(R.id.tv_getCode));
        type(form, R.id.et_code, SMSSDK.getLastCode(phone));
        type(form, R.id.et_password, "abc123");
        type(form, R.id.et_surepassword, "abc123");
        type(form, R.id.et_ivtationcode, inviter.getI_invite_code());
        form.findViewById(R.id.tv_regist).performClick();
        AppDriver.idleUntil(() -> !token().isEmpty());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(regist.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals(phone, SPUtils.get(app(), "phone", ""));

        assertNotNull(apiLogin(phone, "abc123"));
        int invited = member(apiLogin(SEEDED_PHONE, SEEDED_PASSWORD).getToken()).getShare_to_friend_sum();
        assertEquals(inviter.getShare_to_friend_sum() + 1, invited);
    }

    @Test
    public void forgetPasswordSetsANewPasswordAndTheOldOneStopsWorking() {
        LoginActivity login = loginFromMine(mainScreen());
        String phone = "13900080004";
        assertNotNull(AppDriver.<LoginInfo>answer(s -> Api.getInstance(main).register(s, phone, "oldpw1", "oldpw1", "")));
        tab(login, 1).findViewById(R.id.tv_forgetPwd).performClick();
        ForgetPasswordActivity forget = (ForgetPasswordActivity) next(ForgetPasswordActivity.class);
        View form = forget.getWindow().getDecorView();
        type(form, R.id.et_account, phone);
        tap(form.findViewById(R.id.tv_getCode));
        type(form, R.id.et_code, SMSSDK.getLastCode(phone));
        type(form, R.id.et_password, "newpw2");
        type(form, R.id.et_surepassword, "newpw2");
        form.findViewById(R.id.tv_sure).performClick();
        AppDriver.idleUntil(() -> !token().isEmpty());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        assertTrue(login.isFinishing());

        assertNotNull(apiLogin(phone, "newpw2"));
        assertNull(apiLogin(phone, "oldpw1"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thirdPartyLoginWithoutPhoneBindsAPhoneByCode() throws Exception {
        LoginActivity login = loginFromMine(mainScreen());
        tab(login, 1);
        loginFragment fragment = (loginFragment) login.getSupportFragmentManager().findFragmentByTag("账号密码登录");
        // The sign-in SDK hands the platform profile to this listener; a new open id has no phone bound yet.
        UMAuthListener profile = (UMAuthListener) field(loginFragment.class, "umAuthListenerInfo").get(fragment);
        String openId = "wx-t8-" + System.nanoTime();
        Map<String, String> data = new HashMap<>();
        data.put("uid", openId);
        data.put("name", "微信用户");
        data.put("iconurl", "");
        profile.onComplete(SHARE_MEDIA.QQ, 2, data);
        BindPhoneActivity bind = (BindPhoneActivity) next(BindPhoneActivity.class);
        assertEquals("微信用户", text(bind, R.id.commonTitle_tv_tittle));

        String phone = "13900080005";
        View form = bind.getWindow().getDecorView();
        type(form, R.id.et_account, phone);
        tap(form.findViewById(R.id.tv_getCode));
        type(form, R.id.et_code, SMSSDK.getLastCode(phone));
        form.findViewById(R.id.tv_bind).performClick();
        AppDriver.idleUntil(() -> !token().isEmpty());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals(phone, SPUtils.get(app(), "phone", ""));

        ThirdLoginInfo again = AppDriver.answer(s -> Api.getInstance(main).thirdLogin(s, "1", openId));
        assertFalse(again.getToken().isEmpty());
        assertEquals(phone, again.getMobile());
    }

    @Test
    public void settingsBindQqAndWeiboShowsThemBound() {
        mainScreen();
        logInAs("13900080006");
        tap(main.findViewById(R.id.tab_ll_me));
        mine().getView().findViewById(R.id.rl_system_settings).performClick();
        SettingActivity settings = (SettingActivity) next(SettingActivity.class);
        settings.findViewById(R.id.rl_person).performClick();
        BindActivity bind = (BindActivity) next(BindActivity.class);
        AppDriver.idle();
        for (int id : new int[]{R.id.tv_qq, R.id.tv_wb}) {
            TextView button = (TextView) bind.findViewById(id);
            assertEquals("去绑定", button.getText().toString());
            button.performClick();
            AppDriver.idleUntil(() -> "已绑定".equals(button.getText().toString()));
            assertFalse(button.isEnabled());
            assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        }
        MemberInfo.MemberInfoEntity stored = member(token());
        assertEquals(1, stored.getIf_qq());
        assertEquals(1, stored.getIf_sina());
    }

    @Test
    public void personInfoShowsTheUserAndSavesANewNicknameKeepingTheRest() {
        mainScreen();
        String token = logInAs("13900080007");
        AppDriver.<Object>call(s -> Api.getInstance(app()).editUserInfo(s, token, "1", "用户0007", "1990-01-02", "贵阳"));
        tap(main.findViewById(R.id.tab_ll_me));
        mine().getView().findViewById(R.id.rl_head).performClick();
        PersonInfoActivity info = (PersonInfoActivity) next(PersonInfoActivity.class);
        AppDriver.idleUntil(() -> "用户0007".equals(text(info, R.id.et_nickname)));
        assertEquals(member(token).getI_invite_code(), text(info, R.id.tv_invite_code));
        assertEquals("0", text(info, R.id.tv_integral));

        type(info.getWindow().getDecorView(), R.id.et_nickname, "小黔七号");
        info.findViewById(R.id.tv_save).performClick();
        AppDriver.awaitToast("保存成功");
        MemberInfo.MemberInfoEntity saved = member(token);
        assertEquals(java.util.Arrays.asList("小黔七号", "1", "1990-01-02", "贵阳"),
                java.util.Arrays.asList(saved.getNickname(), saved.getSex(), saved.getBirthday(), saved.getAddress()));
        assertEquals("小黔七号", SPUtils.get(app(), "nickname", ""));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsOutAndOpensLogin() {
        SPUtils.put(app(), "phone", "13900080008");
        SPUtils.put(app(), "token", "t8-token-the-server-forgot");
        mainScreen();
        main.findViewById(R.id.tab_ll_me).performClick();
        AppDriver.idleUntil(() -> token().isEmpty());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        started(LoginActivity.class);
    }

    @Test
    public void inputChecksStopBeforeAnyRequest() {
        LoginActivity login = loginFromMine(mainScreen());
        View quick = tab(login, 0);
        quick.findViewById(R.id.tv_getCode).performClick();
        assertToast("手机号不能为空");
        type(quick, R.id.et_account, "13900080009");
        quick.findViewById(R.id.tv_login).performClick();
        assertToast("验证码不能为空");

        View form = tab(login, 1);
        type(form, R.id.et_account, "12345");
        form.findViewById(R.id.tv_login).performClick();
        assertToast("请输入正确的手机号码");
        type(form, R.id.et_account, SEEDED_PHONE);
        type(form, R.id.et_password, "12345");
        form.findViewById(R.id.tv_login).performClick();
        assertToast("密码不能少于6位数");
        // A well-formed but wrong password is refused by the server.
        type(form, R.id.et_password, "654321");
        form.findViewById(R.id.tv_login).performClick();
        AppDriver.awaitToast("密码错误");
        assertFalse(login.isFinishing());

        login.findViewById(R.id.tv_regist).performClick();
        View regist = next(RegistActivity.class).getWindow().getDecorView();
        type(regist, R.id.et_account, "13900080009");
        type(regist, R.id.et_code, "1234");
        type(regist, R.id.et_password, "abc123");
        type(regist, R.id.et_surepassword, "abc124");
        regist.findViewById(R.id.tv_regist).performClick();
        assertToast("两次输入的密码不一致");
        assertEquals("", token());
    }

    // ---------------------------------------------------------------- helpers

    private MainActivity mainScreen() {
        // The user agreed to the privacy dialog on an earlier launch.
        AppDriver.agreePrivacyTerms();
        main = (MainActivity) open(new Intent(app(), MainActivity.class));
        AppDriver.idle();
        return main;
    }

    private LoginActivity loginFromMine(MainActivity screen) {
        tap(screen.findViewById(R.id.tab_ll_me));
        mine().getView().findViewById(R.id.rl_head).performClick();
        return (LoginActivity) next(LoginActivity.class);
    }

    /** Logs in through the app's Api and stores the token the way the login screens do; returns the token. */
    private String logInAs(String phone) {
        LoginInfo info = AppDriver.answer(s -> Api.getInstance(main).register(s, phone, "secret1", "secret1", ""));
        AppDriver.keepLogin(app(), phone, info.getToken());
        return info.getToken();
    }

    private LoginInfo apiLogin(String phone, String password) {
        return AppDriver.answer(s -> Api.getInstance(main).login(s, phone, password));
    }

    private MemberInfo.MemberInfoEntity member(String token) {
        MemberInfo info = AppDriver.answer(s -> Api.getInstance(main).getUserInfo(s, token));
        return info.getMember_info();
    }

    private MineFragment mine() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("Mine tab not shown");
    }

    /** Selects a login tab as the user does and returns its page. */
    private static View tab(LoginActivity login, int index) {
        FragmentTabHost host = (FragmentTabHost) login.findViewById(R.id.tab_host);
        tap(host.getTabWidget().getChildTabViewAt(index));
        String tag = index == 0 ? "快捷登录" : "账号密码登录";
        return login.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String tabText(TabWidget tabs, int index) {
        return ((TextView) tabs.getChildTabViewAt(index).findViewById(R.id.text_icon)).getText().toString();
    }

    /** Starts the activity in front of the current one, which is paused and stopped as the system would. */
    private Activity open(Intent intent) {
        if (front != null && !front.get().isFinishing()) {
            front.pause().stop();
        }
        front = AppDriver.setUp(intent);
        controllers.add(front);
        return front.get();
    }

    /** Brings a covered activity back to the front once the ones above it have finished. */
    private void returnTo(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                front = controller.restart().resume();
            }
        }
    }

    private Activity next(Class<? extends Activity> cls) {
        return open(started(cls));
    }

    /** The next started intent for cls (others are passed over), waiting for the app to start it. */
    private static Intent started(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        AppDriver.idleUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void assertToast(String expected) {
        AppDriver.idle();
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    private static String token() {
        return (String) SPUtils.get(app(), "token", "");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
