/*
 * Base class for the app's activities. Its onCreate removes the title bar, keeps the application
 * object as mApp, reports app start to the Umeng push agent and stores the launching intent in
 * fromIntent. Subclasses read these in their own onCreate after calling super. onResume and
 * onPause forward to Umeng analytics. The back key is routed through goback, so a subclass that
 * overrides goback changes both its buttons and the hardware back key. It also provides helpers
 * for one reusable progress dialog, toasts, alert dialogs, network checks and hiding the keyboard.
 */
package cn.pelrenix.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pelrenix.app.application.MyApplication;
import cn.pelrenix.app.dialog.MyAlertDialog;
import cn.pelrenix.app.util.NetworkUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;

public abstract class BaseActivity extends Activity
{
    protected MyApplication mApp;

    protected ProgressDialog progressDialog = null;

    protected Intent fromIntent = null;

    protected Button loadButton = null;

    protected LinearLayout loadingLayout = null;

    private HashMap<String, Integer> map = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before any content is added, which is why it runs
        // here ahead of the subclasses' setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mApp = (MyApplication) getApplication();
        PushAgent.getInstance(this).onAppStart();
        fromIntent = getIntent();

    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean consumed = false;
        // The back key is always consumed and handled by goback; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            goback();
            consumed = true;
        }
        else
        {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    public void startNewActivity(Intent it)
    {
        startActivity(it);
    };

    public void startNewActivityForResult(Intent it, int requestcode)
    {
        startActivityForResult(it, requestcode);
    }

    public void goback()
    {
        finish();
    }

    public void gobackWithResult(int resultCode, Intent it)
    {
        setResult(resultCode, it);
        finish();
    }

    /**
     * The first call creates and shows the dialog. Later calls reuse it, show it again if it is
     * hidden and update the message; the context argument is then not used.
     */
    public void showProgressDialog(Context context, String message)
    {
        if (progressDialog == null)
        {
            progressDialog = ProgressDialog.show(context, null, message);
        }
        else if (progressDialog != null)
        {
            if (!progressDialog.isShowing()) progressDialog.show();
            progressDialog.setMessage(message);
        }
    }

    /**
     * The dialog is cancelled only when it is showing, and the object is kept so
     * showProgressDialog can reuse it.
     */
    public void closeProgressDialog()
    {
        if (progressDialog != null)
        {
            if (progressDialog.isShowing()) progressDialog.cancel();
        }
    }

    public void showToast(String message)
    {
        // A null message is ignored; the toast uses the application context rather than the
        // activity.
        if (message != null) Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showMessageDailog(String message)
    {
        MyAlertDialog md = new MyAlertDialog(this);
        md.builder();
        md.setTitle("温馨提示");
        md.setMsg(message);
        md.show();
    }

    public void showMessageTitleDailog(String title, String message)
    {
        MyAlertDialog md = new MyAlertDialog(this);
        md.builder();
        md.setTitle(title);
        md.setMsg(message);
        md.show();
    }

    /**
     * The positive button finishes the activity through goback, so a subclass's goback override
     * applies here too.
     */
    public void showMessageGobackDailog(String title, String message)
    {
        MyAlertDialog md = new MyAlertDialog(this);
        md.builder();
        md.setTitle(title);
        md.setMsg(message);
        md.setPositiveButton("确定", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goback();
            }
        });
        md.show();
    }

    /**
     * Shows a toast only when there is no connection and returns whether the device is connected;
     * the variant below does the same check without a toast.
     */
    public boolean isNetworkConnected(Context context)
    {
        if (!NetworkUtil.isConnected(context))
        {
            Toast.makeText(this.getApplicationContext(), "当前无网络连接，请检查一下吧！", Toast.LENGTH_SHORT).show();
            return false;
        }
        else return true;
    }

    public boolean isNetworkConnectedAndNoShowText(Context context)
    {
        if (!NetworkUtil.isConnected(context))
        {
            return false;
        }
        else return true;
    }

    /**
     * Hides the soft keyboard from the focused view. Nothing happens when no view has focus, and
     * any exception is caught and printed.
     */
    public void hideInput()
    {
        try
        {
            View v = (View) this.getCurrentFocus();
            if (v != null)
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        catch (Exception e)
        {
            System.out.println("hide input error");
        }
    }
}
