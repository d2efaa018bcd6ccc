/*
 * Splash screen that runs a chain of network calls and then opens either the login screen or the
 * home module. Setup fires a visit report, a share-key fetch and an auto-login request together;
 * only the auto-login reply, success or failure, leads on to getNewECParams, which stores the
 * registration and phone-number types and starts LoadingTask. LoadingTask runs off the UI thread
 * and decides between home and registration, then posts the choice to handler. gotoHome or gotoReg
 * records the choice in isManualReg and schedules DelayRunnable, which starts the next screen and
 * closes this one. prefManager and the static Constants and ClientConfig fields are the shared
 * state between these steps.
 */
package com.evdazo.f3.android.corea.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evdazo.f3.android.corea.manager.AsyncUserThread;
import com.evdazo.f3.android.corea.manager.ClientConfig;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.corea.manager.Engine;
import com.evdazo.f3.android.corea.manager.GetClientParams;
import com.evdazo.f3.android.corea.manager.ModuleController;
import com.evdazo.f3.android.corea.manager.ShellController;
import com.evdazo.f3.android.corea.personalcentre.InAutoLogin;
import com.evdazo.f3.android.corea.personalcentre.InLoginAuthorize;
import com.evdazo.f3.android.corea.personalcentre.LoginUI;
import com.evdazo.f3.android.corea.personalcentre.OutAutoLogin;
import com.evdazo.f3.android.util.APIClient;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.ResponseJsonClient;
import com.evdazo.f3.android.util.SecurityUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evdazo.f3.android.util.base.SmsUtil;
import com.evdazo.f3.android.util.base.StringUtil;
import com.evdazo.f3.ec606131.android.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动欢迎页
 * 
 */
public class WelcomeUI extends UI {

	/**
	 * Created in initUIResource before any request is sent, because every network callback and
	 * LoadingTask reads or writes preferences through it.
	 */
	private PreferencesManager prefManager;
	private static final int REQUESTCODE_SETTING = 1;
	/**
	 * Background step started only from getNewECParams, after the login and phone-number types are
	 * saved. It makes one routing decision and sends it to handler, because navigation must happen
	 * on the UI thread.
	 */
	public class LoadingTask extends AsyncTask<Object, Object, Object> {
		
		@Override
        protected Object doInBackground(Object... params) {
			try 
			{
        	// When the SIM's IMSI differs from the stored SIM id, stored user data is cleared. A
        	// null IMSI skips the check. Because currentImsi starts as "", a failed initUIData
        	// still compares "" with the stored id, so any non-empty stored id triggers the reset.
        	if (currentImsi != null && !prefManager.getSIMId("").equalsIgnoreCase(currentImsi))
				{
        		prefManager.resetUserInfo();
				}

				// 如果是第一次启动
				if (0 == prefManager.getUserRegistStatus() )
				{
				    // First-run path: the client parameters are fetched and the user thread runs
				    // inline, so this task waits for both. The status is only advanced when there
				    // is network access and the fetch succeeds, so a failed first run is retried
				    // on the next launch.
				    if (Engine.hasInternet(WelcomeUI.this) 
							&& new GetClientParams(WelcomeUI.this).run())
					{
				    	// 设置注册已经开始
				    	prefManager.setUserRegistStatus(10);
				    	new AsyncUserThread(getApplicationContext(),
								true).run();
					}
				}
				else 
				{
				    // 版本号变化时重新获取客户端参数
				    if(prefManager.getVersionCode() != Engine.getVersionCode(WelcomeUI.this) ) {
				 	// After a version change the parameters are refreshed on a separate thread, so
				 	// the routing decision below does not wait for the network.
				 	new Thread(new Runnable() {
    					@Override
        				public void run() {
				    		if (new GetClientParams(WelcomeUI.this).run())
							{
				    			new AsyncUserThread(getApplicationContext(),
				    				true).run();
							}

						}
					}).start();
				    }
				}

				// Copies the types saved by getNewECParams into the static Constants fields that
				// the routing checks below read.
				Constants.loginType = prefManager.getUserLoginType();
				Constants.msisdnType = prefManager.getMsisdnType();
				// Push is started only when an API key is configured; an empty key skips
				// registration with the push service.
				if ( !TextUtils.isEmpty(ClientConfig.getBaiduPushApiKey()) ){
					PushManager.startWork(getApplicationContext( ),
						PushConstants.LOGIN_TYPE_API_KEY, 
						ClientConfig.getBaiduPushApiKey() );
				}
				LogManager.d("registType-->判断");
				// Example: loginType 1 with no stored user id opens registration with isTypeAdvice
				// false. DelayRunnable passes that value as both the "flag" and "isCancle" extras.
				if(Constants.loginType == 1 && TextUtils.isEmpty(prefManager.getUserNewId()))
				{//第一种注册类型对未注册过的用户弹提示
				    isTypeAdvice = false;
				    handler.sendEmptyMessage(MESSAGE_GOREG);
				}
				else if(Constants.loginType == 2 && TextUtils.isEmpty(prefManager.getUserNewId()) && !prefManager.getshowloadTipsStatue()){//第二种注册类型对未注册过的且是第一次进入客户端的用户弹提示
				    isTypeAdvice = true;
				    handler.sendEmptyMessage(MESSAGE_GOREG);
				    prefManager.setShowLoadTipsStatue(true);
				}
				else 
				{
				    // Any other login type, or a user who already has an id, goes straight home.
				    handler.sendEmptyMessage(MESSAGE_GOHOME);
				}
				
				
				LogManager.deleteSysLog(null);
			} catch (Exception e) {
				LogManager.logEx(e);
				e.printStackTrace();
				handler.sendEmptyMessage(MESSAGE_GOHOME);
			}
			return null;
		}
	}
	/**
	 * Read by LoadingTask on a background thread after initUIData has set it.
	 */
	String currentImsi = "";
	/**
	 * Set by gotoHome and gotoReg just before DelayRunnable is posted; DelayRunnable reads it to
	 * pick its destination.
	 */
	private boolean isManualReg = false;
	private final int MESSAGE_GOHOME = 0;
	private final int MESSAGE_GOREG = 1;
	private final int MESSAGE_EXIT = 2;
	private final int MESSAGE_ALERTREG = 3;
	
	/**
	 * Passed to LoginUI as the "flag" and "isCancle" extras. False is set for the first
	 * registration type so that the registration screen is opened with that value.
	 */
	private boolean isTypeAdvice = true;
	/**
	 * Created while the activity is constructed, so it delivers messages on the UI thread. It
	 * turns the message codes into navigation or dialogs.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_GOHOME:
				gotoHome();
				break;
			case MESSAGE_GOREG:
				gotoReg();
				break;
			case MESSAGE_EXIT:
				// Network-error dialog: "设置" opens the wireless settings for a result, and
				// onActivityResult then continues to the home module. Cancel closes this screen.
				new AlertDialog.Builder(WelcomeUI.this)
						.setTitle("")
						.setMessage(
								getResources().getText(
										R.string.msg_asyn_server))
						.setPositiveButton("设置", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialogInterface,
									int arg1) {
								startActivityForResult(
										new Intent(
												android.provider.Settings.ACTION_WIRELESS_SETTINGS), REQUESTCODE_SETTING);
							}
						})
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialogInterface,
											int arg1) {
										try {
											WelcomeUI.this.finish();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).show();
				break;
			case MESSAGE_ALERTREG:
				// The registration text comes from preferences under
				// "MCRegistDescription_PREFERENCE", so the dialog shows whatever was stored there.
				String registdesc = prefManager.getString("MCRegistDescription_PREFERENCE");
				new AlertDialog.Builder(WelcomeUI.this)
						.setTitle("")
						.setMessage(
								registdesc)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
 
									
									@Override
									public void onClick(
											DialogInterface arg0,
											int arg1) {
										// Confirming sends the registration SMS; smsRegister then
										// posts its own navigation message.
										smsRegister();

									}
								}).setNegativeButton("手动注册", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Manual registration chosen from this dialog is opened
										// with isTypeAdvice true.
										isTypeAdvice = true;
										gotoReg();
									}
								}).show();
				break;
			default:
				break;
			}
		}

	};
	
	@Override
	public void initUIResource() {
		setContentView(R.layout.framework_welcome);
		// Must be created before the three requests below, because their callbacks use it.
		prefManager = new PreferencesManager(this);
		// Fire-and-forget report: the default response handler ignores the reply. The phone number
		// sent is the one stored from an earlier run, because autoLogin has not answered yet.
		updateVisitInfo();
		getShareKey();
		// The only step whose reply continues the launch chain.
		autoLogin();
		getWindow().setFormat(PixelFormat.RGBA_8888);

		super.initUIResource();
	}

	@Override
	public void initUIData() {
		// Loads the static configuration, modules and shell list that DelayRunnable and
		// onActivityResult later look up. Failures are logged, and launch continues with
		// currentImsi left as "".
		super.initUIData();
		try {
			// 初始化数据
			Constants.InitValue(this);
			Engine.init(this);
			// 初始化模块
			ModuleController.getModule(getApplicationContext());
			// 初始化Shell
			ShellController.getShellItemList(getApplicationContext());

			currentImsi = Engine.getMe(getApplicationContext()).getImsi();

		} catch (Exception e) {
			LogManager.logEx(e);
			e.printStackTrace();
		}
	}

	private void updateVisitInfo(){
        ContentValues params = new ContentValues();
        params.put("ecid", "606131");
        // Sent before autoLogin can update the stored phone number.
        params.put("msisdn", prefManager.getUserNewPhone());
        params.put("clienttype", "a");
        params.put("imei", Engine.getIMEI(this));
        params.put("ua", Engine.getUa());
        params.put("version", Engine.getVersionCode(this));
        ResponseJsonClient.post(
                Constants.UPDATEECCLIENTVISITINFO,
                params,Boolean.FALSE, new AsyncHttpResponseHandler());
    }


    /**
     * Fetches the registration and phone-number types for the fixed ECID. Only a parseable reply
     * starts LoadingTask, so the types are saved before LoadingTask reads them.
     */
    private void getNewECParams(final Context context) {
        final PreferencesManager prefManager = new PreferencesManager(context);
        ContentValues params = new ContentValues();
        params.put("ECID", "606131");
        ResponseJsonClient.post(ClientConfig.Global_ServerDomain+Constants.USER_CENTRE_NEW_INTERFACE_FOR_ECPARAMS,
                params,Boolean.FALSE,new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                int registType;
                int msisdnType;

                try {
                    JSONObject jsonObj = new JSONObject(content);
                    // Values are read from the nested "info" object; optInt returns 0 for a
                    // missing key.
                    jsonObj = jsonObj.optJSONObject("info");
                    registType = jsonObj.optInt("registtype");
                    msisdnType = jsonObj.optInt("msisdntype");
                    prefManager.setUserLoginType(registType);
                    prefManager.setMsisdnType(msisdnType);
                    LogManager.d("registType-->"+registType+"---msisdnType->"+msisdnType);
                    // Hands over to LoadingTask, which finishes the routing decision.
                    new LoadingTask().execute("");
                } catch ( JSONException e) {
                    e.printStackTrace();
                    // Unparseable JSON skips LoadingTask and goes straight home.
                    gotoHome();
                }


            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure shows an error dialog and does not continue the launch chain.
                showNetErrorDialog(R.string.global_failed_network);
            }
        });
    }


    /**
     * Loads the share and third-party login settings in parallel with autoLogin. Launch does not
     * wait for it, and a failed request leaves ClientConfig unchanged.
     */
    private void getShareKey(){
        HttpUtils httpUtils = new HttpUtils();
        // An expiry of 0 keeps xUtils from answering this GET from its cache.
        httpUtils.configCurrentHttpCacheExpiry(0);
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("ecid","606131");
        httpUtils.send(HttpRequest.HttpMethod.GET, Constants.USER_LOGIN_AUTHORIZE, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try{
                    if (responseInfo!= null){
                        String result = responseInfo.result;
                        Gson gson = new Gson();
                        // The data entity carries encrypted account strings. Each one is decrypted
                        // with the same key before it is split into ClientConfig fields.
                        InLoginAuthorize authorize = gson.fromJson(result, InLoginAuthorize.class);
                        if (authorize!= null&&authorize.success()){
                            InLoginAuthorize dataEntity = authorize.getData();
                            String sina = dataEntity.getSinaWeiBoDeveloperAccount();
                            String weixin = dataEntity.getWeixinDeveloperAccount();
                            String qq =   dataEntity.getQqDeveloperAccount();
                            String baidu  = dataEntity.getBaiduDeveloperAccount();
                            // The Tencent argument is passed as an empty string.
                            initShareKeyAndCallBackUrl(SecurityUtil.desDecrypt(sina,"606131wg"),"",
                                    SecurityUtil.desDecrypt(qq,"606131wg"),
                                    SecurityUtil.desDecrypt(weixin, "606131wg"),
                                    SecurityUtil.desDecrypt(baidu, "606131wg")

                            );
                            // The QQ app key, the WeChat secret and the login switches are stored
                            // as received, with no decryption.
                            ClientConfig.QQ_API_KEY = dataEntity.getQqappkey();
                            ClientConfig.WEIXIN_APP_SECRET =dataEntity.getWechatsecret();
                            ClientConfig.HAVE_QQ_LOGIN = dataEntity.haveQQLogin();
                            ClientConfig.HAVE_WECHAT_LOGIN = dataEntity.haveWECHATLogin();
                            ClientConfig.HAVE_SINA_LOGIN = dataEntity.haveSINALogin();


                        }else{
                            Log.d("welcomeUi", "failed");
                        }
                    }
                }catch(Exception e ){

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * Looks up the account bound to this device's IMEI. Whether it succeeds or fails,
     * getNewECParams runs next, and the loading indicator covers the request.
     */
    protected void autoLogin() {
        InAutoLogin in = new InAutoLogin();
        in.setECID("606131");
        in.setIMEI(Engine.getIMEI(this));
        APIClient.post("app/app_terminal_login!autoLogin.action", in, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    OutAutoLogin out = JSON.parseObject(content, OutAutoLogin.class);
                    // Status 0 means a matching account was found; its user id and phone number
                    // are stored so that LoadingTask treats the user as registered.
                    if (out.getBean().getStatus() == 0) {
                        prefManager.setUserNewId(out.getBean().getUserId());
                        prefManager.setUserNewPhone(out.getBean().getMsisdn());
                    }
                } catch (Exception e) {

                }finally{
                    // In finally, so a null bean or a bad reply still continues the launch chain.
                    getNewECParams(WelcomeUI.this);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure also continues, leaving the stored user data unchanged.
                getNewECParams(WelcomeUI.this);
            }
        });
    }

    /**
     * Broadcast once this screen is created so other copies of the client already on the device
     * receive the open-client action.
     */
    @Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 通知所在机内已经存在的客户端，处于正常状态
		sendBroadcast(new Intent(
				"com.evdazo.tt.ec606131.android.braodcast_action_open_client"));
	}
	
	/**
	 * Sends the registration SMS and then chooses the next screen. It runs from a dialog click, so
	 * it is on the UI thread.
	 */
	public void smsRegister() {
		// 根据运营商选择注册短信号码
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

       	String phoneNum = Constants.REGIST_SEND_MESSAGE_PHONENUM_CMCC;
    	String operator = telephonyManager.getSimOperator();
    	// A null operator, "46000" or "46002" keeps the CMCC number. "46001" selects the UNICOM
    	// constant and "46003" the NOTCMCC constant; any other code also keeps CMCC.
    	if (operator!=null&&!operator.equals("46000")&&!operator.equals("46002")) {
    		if (operator.equals("46001")) {
    			phoneNum = Constants.REGIST_SEND_MESSAGE_PHONENUM_UNICOM; 
    		} else if(operator.equals("46003")){
    			phoneNum = Constants.REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC;
    		}
    	}
    	
    	// Example message: "F3ZC-<subscriber id>-a-<version code>-606131", with the fields joined
    	// by hyphens.
    	String smsContent = "F3ZC" 
				+ "-" + telephonyManager.getSubscriberId()
				+ "-" + "a"    //固定
				+ "-" + Engine.getVersionCode(getApplicationContext())
				+"-"+"606131";
    	
		boolean isSendSms = false;
		// The attempt counter goes up before sending, even when the number is empty or sending
		// fails.
		prefManager.setRegistSMSTimes(prefManager.getRegistSMSTimes() + 1);
		int registType = prefManager.getUserRegistType();
		if (!phoneNum.equalsIgnoreCase("")) 
		{
			if (SmsUtil.sendSMS(phoneNum, smsContent)) 
			{
				isSendSms = true;
				// 标记已发送短信
				prefManager.setUserRegistStatus(20);
				
				// Registration type 1 runs the user thread inline, and its result replaces
				// isSendSms. Other types run it in the background, and isSendSms stays true.
				if (1 == registType)
				{
            		isSendSms = new AsyncUserThread(getApplicationContext()).run();
				}
				else
				{
					new Thread(new Runnable() {
    					@Override
        				public void run() {
        					new AsyncUserThread(getApplicationContext()).run();
            			}
            		}).start();
				}
			}
		}	
		
		// A sent SMS goes home without waiting for registration to finish. Otherwise type 1 forces
		// the registration screen and other types go home.
		if (isSendSms)
		{	
			// 去首页不注册直走
			handler.sendEmptyMessage(MESSAGE_GOHOME);
		} 
		else 
		{
			if (1 == prefManager.getUserRegistType()) {
				isTypeAdvice = false;// 对第一种注册，只要未注册成功，手动注册也设置为不可取消
				handler.sendEmptyMessage(MESSAGE_GOREG);
			} else
				handler.sendEmptyMessage(MESSAGE_GOHOME);
		}
	}

	/**
	 * Reached after the wireless-settings screen; the request and result codes are not checked.
	 * The activity opens the home module the same way DelayRunnable does, then finishes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent intent = new Intent();
		String activityName = HomeUI.class.getName();
		String shellID = ShellController
				.getShellIDByShellConfig(this);
		// 若Shell配置的模块已注册，则进入该模块
		if (ModuleController.getModule(
				getApplicationContext()).containsKey(
						StringUtil.convertToInt(shellID, 14))) {
			activityName = ModuleController.getModule(
					getApplicationContext()).get(
							StringUtil.convertToInt(shellID, 14))
							.getModuleEnter();
		}
		intent.setClassName(getApplicationContext(), activityName);
		startActivity(intent);
		finish();
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The 500 ms delay runs on a new Handler, so the caller must be on a thread with a Looper; the
	 * shown callers run on the UI thread.
	 */
	protected void gotoHome() {
		isManualReg = false;
		new Handler().postDelayed(new DelayRunnable(), 500);
	}

	protected void gotoReg() {
		isManualReg = true;
		new Handler().postDelayed(new DelayRunnable(), 500);
	}
	/**
	 * Starts the screen chosen by isManualReg and finishes the splash, so back navigation does not
	 * return here.
	 */
	private class DelayRunnable implements Runnable {

		@Override
		public void run() {
			Intent intent = new Intent();
			// Registration path: LoginUI gets a cancel label, the isTypeAdvice flags and
			// showbackextra set to false.
			if (isManualReg) {
				intent.setClass(getApplicationContext(), LoginUI.class);
				intent.putExtra("BName", " 取消");
				//第一种注册类型，只要未注册成功，所有地方都弹出注册提示框，设置为不可取消
				intent.putExtra("flag", isTypeAdvice);
				intent.putExtra("isCancle", isTypeAdvice);
				intent.putExtra("showbackextra", false);
			} else {
				String activityName = HomeUI.class.getName();

				// Home path: the shell id is saved as the module id. If the module map contains
				// its converted id, that module's entry activity replaces HomeUI.
				String shellID = ShellController
						.getShellIDByShellConfig(WelcomeUI.this);
				prefManager.setModuleId(shellID);

				// 若Shell配置的模块已注册，则进入该模块
				if (ModuleController.getModule(
						getApplicationContext()).containsKey(
						StringUtil.convertToInt(shellID, 14))) {
					activityName = ModuleController.getModule(
							getApplicationContext()).get(
								StringUtil.convertToInt(shellID, 14))
							.getModuleEnter();
				}

				intent.setClassName(getApplicationContext(), activityName);
			}
			startActivity(intent);
			finish();
		}

	}
	
	/**
	 * Each value is a "|"-separated string and is written into static ClientConfig fields; empty
	 * strings leave their fields untouched.
	 */
	private void initShareKeyAndCallBackUrl(String sinaKeys,String TencentKeys,String QQKeys,String WeixinKeys,String BaiduKeys){
		if (!TextUtils.isEmpty(sinaKeys)) {
			// The pipe is escaped because split takes a regular expression. Sina needs three
			// fields, in the order key|secret|callback URL.
			String[] keys = sinaKeys.split("\\|");
			ClientConfig.SINA_WEIBO_CALLBACK_URL = keys[2];
			ClientConfig.SINA_WEIBO_KEY = keys[0];
			ClientConfig.SINA_WEIBO_SECRET = keys[1];
			Log.d("womalegeb", "url==>"+ClientConfig.SINA_WEIBO_CALLBACK_URL);
			Log.d("womalegeb", "SINA_WEIBO_KEY==>"+ClientConfig.SINA_WEIBO_KEY);
		}
		if (!TextUtils.isEmpty(TencentKeys)) {
			String[] keys = TencentKeys.split("\\|");
			ClientConfig.TENCENT_WEIBO_AUTH_CALLBACK = "null";
			ClientConfig.TENCENT_WEIBO_CONSUME_KEY = keys[0];
			ClientConfig.TENCENT_WEIBO_CONSUME_SECRET = keys[1];
		}
		
		if (!TextUtils.isEmpty(QQKeys)) {
			String[] keys = QQKeys.split("\\|");
			ClientConfig.QQZONE_CONSUME_KEY = keys[0];
			ClientConfig.QQZONE_CONSUME_SECRET = keys[1];
		}
		if (!TextUtils.isEmpty(WeixinKeys)) {
			String[] keys = WeixinKeys.split("\\|");
			ClientConfig.WEIXIN_APP_ID = keys[0];
			LogManager.d("ClientConfig.WEIXIN_APP_ID  ="+ClientConfig.WEIXIN_APP_ID);
		}
		
		if (!TextUtils.isEmpty(BaiduKeys)) {
			String[] keys = BaiduKeys.split("\\|");
			// Only the first field is used for the push API key.
			if( keys.length > 0 ) {
				ClientConfig.BAIDU_PUSH_API_KEY = keys[0];
			}
			LogManager.d("ClientConfig.BAIDU_PUSH_API_KEY = "+ClientConfig.BAIDU_PUSH_API_KEY);
		}
	}
	/**
	 * The back key is consumed here, so the user cannot leave the splash screen while the launch
	 * chain runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
		return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
}
