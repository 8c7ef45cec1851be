/*
 * Runs a Cocos2d-x game in an Android activity and bridges the native game code to the Matrix
 * game-center SDK and several statistics SDKs (GWStatisticSDK, QHStatDo, TalkingDataGA). onCreate
 * publishes the running instance in the static mClient, initialises the JNI helpers and then the
 * SDKs. The onResume and onPause hooks forward foreground and background changes to the statistics
 * SDKs. Login, account switch, payment, quit and other SDK screens are started through Matrix with
 * a function_code extra, and their JSON results come back through IDispatcherCallback handlers.
 * Those handlers share the stored access token and the m_isAccessTokenValid flag. A separate
 * camera-or-gallery flow decodes a picture and passes the bitmap to xtools.saveMyBitmap.
 */
package com.android.GameClientZS;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.gameworks.gameplatform.statistic.GWStatisticSDK;
import com.gameworks.gameplatform.statistic.util.C;
import com.gameworks.gameplatform.statistic.util.InitListener;
import com.valsatra.xtools.MRUtilityJni;
import com.valsatra.xtools.xtools;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.stat.QHStatDo;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameClientZS extends Cocos2dxActivity {
    static {
        // Runs once when the class is first loaded, so the native library is present before
        // onCreate or any JNI helper is called.
        System.loadLibrary("game");
    }
    
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a gallery pick
     * (0) from a camera shot (1).
     */
    private static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 0;
    private static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 1;
    /**
     * Appended to the external-storage/package-name folder, so the leading slash supplies the
     * separator; OpenCamera and getImageByCamera must build the same path.
     */
    private static final String CAMERA_FILENAME = "/syscamera.jpg";
    
    
    /**
     * Static handle to the live instance; the SDK callbacks and CDDataSDKInit reach the activity
     * through it, so it must be set before those run.
     */
    public static GameClientZS mClient = null;
    
    @Override
    protected void onCreate(Bundle b) {
    	// Tapping the launcher icon again can start a second copy on top of an existing task. That
    	// copy calls through to super.onCreate, as the platform requires, and closes before it sets
    	// mClient or the native bridges, so they keep pointing at the running instance.
    	if (!isTaskRoot()){
    		Intent mainIntent = getIntent();
    		String action = mainIntent.getAction();
    		if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)){
    			super.onCreate(b);
    			finish();
    			return;
    		}
    	}
    	
    	 // Assigned before the SDK setup below, because CDDataSDKInit passes mClient as its
    	 // context and would otherwise get null on the first launch.
    	 mClient = this;
    	
         xtools.initJni(this);          //initJni
         MRUtilityJni.initJni(this);    //initJni
         
         super.onCreate(b);
         
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //屏幕常亮
         
         QihooSDKInit();    //360SDK的初始化
         CDDataSDKInit();	//成都数据统计初始化
         TJDataSDKInit();	//TalkingData初始化!! 
    }	

    protected void onDestroy() {
        // Releases the Matrix SDK that QihooSDKInit set up in onCreate, before the activity itself
        // is torn down.
        Matrix.destroy(this);
        
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// Both trackers are told about the return to the foreground after the base class has
    	// resumed the game.
    	TJDataSDKonResume();
    	CDDataSDKonResume();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();

    	// Called on every pause; CDDataSDKonStop decides for itself whether the app really left
    	// the foreground.
    	TJDataSDKonStop();
    	CDDataSDKonStop();
    }
    
    
    public void QihooSDKInit() {
        Matrix.init(this);
        
        Log.d("===360SDK初始化", "===360SDK初始化");
    }
    
	/**
	 * Opens the SDK login screen in a ContainerActivity; the JSON result goes to
	 * procGotTokenInfoResult, the same handler used by doSdkSwitchAccount.
	 */
	public void QihooSDKdoLogin(boolean isLandscape) {
		Bundle extras = new Bundle();
		extras.putBoolean("screen_orientation", isLandscape);
		extras.putInt("function_code", 257);
		
		Intent mIntent = new Intent(GameClientZS.this, ContainerActivity.class);
		mIntent.putExtras(extras);

		Matrix.invokeActivity(GameClientZS.this, mIntent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {		
				procGotTokenInfoResult(data);
			}
		});		
	}
	
	/**
	 * Same flow as QihooSDKdoLogin but with a different function_code; a successful switch
	 * therefore replaces the stored token and fires onLoginSuccess again.
	 */
	public void doSdkSwitchAccount(boolean isLandscape) {
		Bundle extras = new Bundle();
		extras.putBoolean("screen_orientation", isLandscape);
		extras.putInt("function_code", 258);

		Intent mIntent = new Intent(GameClientZS.this, ContainerActivity.class);
		mIntent.putExtras(extras);

		Matrix.invokeActivity(GameClientZS.this, mIntent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
			    Log.d("===切换帐号回调", "===mAccountSwitchCallback, data is " + data);
				procGotTokenInfoResult(data);
			}
		});
	}
	 
	/**
	 * Parses the login or switch result: an outer JSON object with error_code and a data field
	 * whose text is itself JSON holding access_token and expires_in. Empty input returns at once
	 * and unparseable input is only logged.
	 */
	public void procGotTokenInfoResult(String data) {
	    Log.d("===登录返回token", "===" + data);
	    
	    int errorCode = -1;
	    
	    if (TextUtils.isEmpty(data)) {
	        return;
	    }
        try {
            JSONObject json = new JSONObject(data);
            // optInt yields 0 when error_code is absent, so such a reply follows the success
            // branch; the -1 initial value only matters if parsing throws first.
            errorCode = json.optInt("error_code");				
            String resultData = json.optString("data");          
			switch (errorCode) {
				case 0 :
				    Log.d("===登录成功", "===登录成功");
				    if (!TextUtils.isEmpty(resultData)) {
				        try {
				            // A second parse is needed because data arrives as a JSON string, not
				            // a nested object; if it fails, nothing is stored and the game is not
				            // notified.
				            JSONObject rawJson = new JSONObject(resultData);
				            String accessToken = rawJson.optString("access_token");	//access_token
				            // expires_in is only logged and never stored.
				            Long expiresIn = rawJson.optLong("expires_in");				//expires_in
                            Log.d("===解析出access_token", "===" + accessToken);
                            Log.d("===解析出expires_in", "===" + expiresIn);
                            
				            // The token is stored before the native side is notified, so anything
				            // the game reads through getPassword after onLoginSuccess already sees
				            // the new value.
				            setPassword(accessToken);
				            xtools.onCallFunctionToDo("onLoginSuccess");	//回调游戏了.!!
				            // A fresh login re-enables payments after a token-invalid payment
				            // result had blocked them.
				            m_isAccessTokenValid = true;
				            
				            GameClientZS.mClient.requestFocus();
				        } catch (JSONException e) {
				            e.printStackTrace();
				        }
				    }
					break;
				// -1 ends quietly with no toast, unlike the other failure codes.
				case -1 :
				    break;
				default: //登陆失败
				    if (!TextUtils.isEmpty(resultData)) {
				        // For other failure codes the data field is shown as the user message.
				        Toast.makeText(this, resultData, Toast.LENGTH_SHORT).show();        
				    }
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts true so the first payment is allowed; mPayCallback clears it on error 4010201 and a
	 * later login or ordinary payment result sets it again.
	 */
	private boolean m_isAccessTokenValid = true;
	
	/**
	 * Does nothing while the token is marked invalid, so a blocked payment gives no visible
	 * feedback.
	 */
	protected void doSdkPay(boolean isLandScape, boolean isFixed){
	    if (m_isAccessTokenValid) {
	        Intent mIntent = getPayIntent(isLandScape, isFixed);
	        mIntent.putExtra("function_code", 1025);
	        Matrix.invokeActivity(this, mIntent, mPayCallback);
	    }
	}
	
	/**
	 * Handles the payment result JSON; the data_format_error toast appears only when the text
	 * cannot be parsed at all, because optInt never throws.
	 */
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d("===支付的回调", "mPayCallback, data is " + data);

			if(TextUtils.isEmpty(data)) {
				return;
			}
			boolean isCallbackParseOk = false;
			
			try {
				JSONObject json = new JSONObject(data);
				int errorCode = json.optInt("error_code");				
				isCallbackParseOk = true;

				switch (errorCode) {
					case 0:
					case 1:
					// Codes 0, 1, -1 and -2 share one path: the token counts as valid and the code
					// and error_msg are formatted into the pay_callback_toast string, e.g. code 0
					// with message "ok" gives that template filled with 0 and "ok".
					case -1:
					case -2:
						m_isAccessTokenValid = true;
						String errorMsg = json.optString("error_msg");							
						String toastText;
						toastText = getString(R.string.pay_callback_toast, errorCode, errorMsg);
						Log.d("===支付状态", toastText);
						Toast.makeText(mClient, toastText, Toast.LENGTH_SHORT).show();						
						break;
					case 4010201:
						// Blocks further doSdkPay calls until the next successful login.
						m_isAccessTokenValid = false;
						Toast.makeText(mClient, R.string.access_token_invalid, Toast.LENGTH_SHORT).show();						

						break;				
					// Any other code is ignored without a toast.
					default: 
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if(!isCallbackParseOk) {
				Toast.makeText(mClient, getString(R.string.data_format_error), Toast.LENGTH_LONG).show();							
			}
		}
	};
    
	/**
	 * Builds only the base intent with the orientation flag; doSdkPay adds the function_code on
	 * top.
	 */
	protected Intent getPayIntent(boolean isLandScape, boolean isFixed){//支付参数
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);

		Intent mIntent = new Intent(this, ContainerActivity.class);
		mIntent.putExtras(bundle);
		return mIntent;
	}
	
    /**
     * Uses Matrix.execute rather than invokeActivity; the answer arrives in
     * mAntiAddictionQueryCallback.
     */
    protected void doSdkAntiAddictionQuery(String access_token, String qihoo_user_id) {
        Bundle bundle = new Bundle();
        bundle.putString("access_token", access_token);
        bundle.putString("qihoo_user_id", qihoo_user_id);
        bundle.putInt("function_code", 2052);

        Intent mIntent = new Intent(GameClientZS.this, ContainerActivity.class);
        mIntent.putExtras(bundle);

        Matrix.execute(GameClientZS.this, mIntent, mAntiAddictionQueryCallback);
    }
	
    /**
     * Shows one of three status toasts from content.ret[0].status. A missing content or ret member
     * throws, and an empty ret array skips the switch; both fall through to the exception toast at
     * the end.
     */
    protected IDispatcherCallback mAntiAddictionQueryCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {         
            if(TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(data);
                int errorCode = json.optInt("error_code");
                if(errorCode == 0) {
                    JSONObject contentJson = json.getJSONObject("content");

                    if (contentJson != null) {
                        JSONArray retJson = contentJson.getJSONArray("ret");
                        if (retJson != null && retJson.length() > 0) {
                            int status = retJson.getJSONObject(0).optInt("status");
                            switch (status) {
                            case 0:
                                Toast.makeText(mClient, getString(R.string.anti_addiction_query_result_0), Toast.LENGTH_LONG).show();
                                return;
                            case 1:
                                Toast.makeText(mClient, getString(R.string.anti_addiction_query_result_1), Toast.LENGTH_LONG).show();
                                return;
                            case 2:
                                Toast.makeText(mClient, getString(R.string.anti_addiction_query_result_2), Toast.LENGTH_LONG).show();
                                return;
                            // An unknown status returns silently, so the exception toast is not
                            // shown for it.
                            default:
                                return;
                            }
                        }
                    }
                } else {
                    // A nonzero error_code shows the SDK's own error_msg and returns before the
                    // generic exception toast.
                    Toast.makeText(mClient, json.optString("error_msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Toast.makeText(mClient, getString(R.string.anti_addiction_query_exception), Toast.LENGTH_LONG).show();
        }
    };
	
    protected void doSdkRealNameRegister(boolean isLandScape, String qihoo_user_id){
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);   //横竖屏
        bundle.putString("qihoo_user_id", qihoo_user_id);   //用户ID
        bundle.putInt("function_code", 260);

        Intent mIntent = new Intent(this, ContainerActivity.class);
        mIntent.putExtras(bundle);

        // The callback body is empty, so the registration result is never read.
        Matrix.invokeActivity(this, mIntent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
            }   
        });
    }
    
	//退出
	public void doSdkQuit(boolean isLandscape) {
		// Starts the SDK quit dialog; mQuitCallback decides whether the activity closes.
		Bundle extras = new Bundle();
		extras.putBoolean("screen_orientation", isLandscape);
		extras.putInt("function_code", 2050);

		Intent mIntent = new Intent(GameClientZS.this, ContainerActivity.class);
		mIntent.putExtras(extras);

		Matrix.invokeActivity(GameClientZS.this, mIntent, mQuitCallback);
	}
	
	
    public IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			if(TextUtils.isEmpty(data)) {
				return;
			}
			try {
				JSONObject json = new JSONObject(data);
				
				// The choice arrives in "which": 1 or 2 close the activity; -1 and any other value
				// keep the game running.
				int which = json.optInt("which");
				String label = json.optString("label");
				
				switch (which) {
				case 1:
					finish();
					break;
				case -1:
					break;
				case 2:
					finish();
					break;
				default:
					break;
				}	
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	 public void doSdkBBS(boolean isLandscape) {
	        Bundle extras = new Bundle();
	        extras.putBoolean("screen_orientation", isLandscape);
	        extras.putInt("function_code", 2049);

	        Intent mIntent = new Intent(GameClientZS.this, ContainerActivity.class);
	        mIntent.putExtras(extras);

	        // A null callback means no result from this screen is delivered back.
	        Matrix.invokeActivity(GameClientZS.this, mIntent, null);
	    }

	public String getAccount() {
		return m_strAccount;
	}
    
	public void setAccount(String account) {
		m_strAccount = account;
	}

	//本地属性 
	private String m_strAccount = "";
	/**
	 * Holds the access token stored by procGotTokenInfoResult; setPassword and getPassword read
	 * and write this field, not m_strAccount.
	 */
	private String m_strAccessToken = "";
	
	public void setPassword(String password) {
		m_strAccessToken = password;
	}	
	
	public String getPassword() {
		return m_strAccessToken;
	}
	
	//360游戏玩家基础数据
	public void QihooPlayer(String playerName, int level, int gameSvrId, String gameSvrName, String vipLevel, 
			                String parity_name, String parity_value){
		// Each of these QHStatDo wrappers forwards its arguments unchanged, so the native caller
		// must supply values in the order QHStatDo expects.
		QHStatDo.player(playerName, level, gameSvrId, gameSvrName, vipLevel, parity_name, parity_value);
	}
	//360游戏角色基础数据
	public void QihooRole(String roleName){
		QHStatDo.role(roleName);
	}
	//360游戏充值数据
	public void QihooPay(int cashAmount, int coinAmount, int payType){
		QHStatDo.pay(cashAmount, coinAmount, payType);
	}
	//360游戏关卡数据
	public void QihooStartLevel(String level){
		QHStatDo.startLevel(level);
	}
	public void QihooFinishLevel(String level){
		QHStatDo.finishLevel(level);
	}
	public void QihooFailLevel(String level, String cause){
		QHStatDo.failLevel(level, cause);
	}	
	
	public void setTags(Context appContext, Set<String> tagsSet) {
	}
	
	public void setAlias(Context appContext, String aliasStr) {
	}
	
	public void setTagsAndAlias(Context appContext, Set<String> tagsSet, String aliasStr) {
	}

	public String getRegisterId(Context appContext){
		return "";
	}
	
	public String getAppId(Context appContext){
		return "";
	}
	
	/*函数名称：  CDDataSDKInit()
	 *参数说明：
	 *功能描述：成都数据统计的初始化
	 * */
	public void CDDataSDKInit() {
	    // gameType is passed as the string "1", not a number.
	    Map<String,Object> gw_game_init_param=new HashMap<String, Object>();
	    gw_game_init_param.put("gameType", "1");
	    // Uses mClient as the context, which is why onCreate assigns mClient first; success and
	    // failure are only printed.
	    GWStatisticSDK.getInstance().init(mClient, gw_game_init_param, new InitListener() {
	        @Override
	        public void onSuccess() {
	            System.out.println("===成都数据统计SDK初始化成功...");
	        }

	        @Override
	        public void onFailed() {
	            System.out.println("===成都数据统计SDK初始化失败...");
	        }
	    });
	}
	
	/*函数名称：  CDDataLogin()
	 *参数说明：
	 *功能描述：成都数据统计的登入
	 * */
	public void CDDataLogin(String strUnique, String strServerNo) {
		Map<String,Object> loginParam=new HashMap<String, Object>();
		loginParam.put("usermark", strUnique);
		// usertype is always sent as "2"; only the user mark and server number vary per call.
		loginParam.put("usertype", "2");
		loginParam.put("serverno", strServerNo);
		
		GWStatisticSDK.getInstance().doUserLogin(loginParam);
	}
	
	/*函数名称：  CDDatadoPostOrder()
	 *参数说明：
	 *功能描述：成都数据统计的充值
	 * */
	public void CDDatadoPostOrder(String strPayN, String strAmount, String strServerNo, String strUnique, String strRoleN, String strFlowN, String strLevel, String strOther) {
		// Every value is forwarded as a string, including amount and grade, under the statistics
		// SDK's own key names.
		Map<String,Object> postOrderParam=new HashMap<String, Object>();
		postOrderParam.put("payname", strPayN);
		postOrderParam.put("amount", strAmount);
		postOrderParam.put("serverno", strServerNo);
		postOrderParam.put("usermark", strUnique);
		postOrderParam.put("rolemark", strRoleN);
		postOrderParam.put("ordernumber", strFlowN);
		postOrderParam.put("grade", strLevel);
		postOrderParam.put("productdesc", strOther);

		GWStatisticSDK.getInstance().doPostOrder(postOrderParam);
	}
	
	/*函数名称：CDDatadoCreateRole
	 *参数说明：成都数据统计的创建角色
	 *功能描述：
	 * */
	public void CDDatadoCreateRole(String strUnique, String strServerNo, String strRoleN) {
		Map<String,Object> createRoleParam=new HashMap<String, Object>();
		createRoleParam.put("usermark", strUnique);
		createRoleParam.put("serverno", strServerNo);
		createRoleParam.put("rolemark", strRoleN);
		
		GWStatisticSDK.getInstance().doCreateRole(createRoleParam);
	}
	
	/*函数名称：  CDDataSDKdoGameClick()
	 *参数说明：
	 *功能描述：成都数据统计的点击记录
	 * */
	public void CDDataSDKdoGameClick(String[] strPara) {
	    // Only the third element is used, e.g. {"a","b","shop"} posts name "shop"; arrays of two
	    // or fewer entries post nothing.
	    if(strPara.length>2) {
	        Map<String,Object> gameClickParam=new HashMap<String, Object>();
	        gameClickParam.put("name", strPara[2]);
	        GWStatisticSDK.getInstance().doGameClick(gameClickParam);
	    }
	}
		
	/*函数名称：CDDatadoUserUpgrade()
	 *参数说明：成都数据统计的角色升级
	 *功能描述：
	 * */
	public void CDDatadoUserUpgrade(String strUnique, String strServerNo, String strRoleN, String strLevel) {
		Map<String,Object> upgradeParam=new HashMap<String, Object>();
		upgradeParam.put("usermark", strUnique);
		upgradeParam.put("serverno", strServerNo);
		upgradeParam.put("rolemark", strRoleN);
		upgradeParam.put("grade", strLevel);
		
		GWStatisticSDK.getInstance().doUserUpgrade(upgradeParam);
	}
    
    /*函数名称：  CDDataSDKonStop()
	 *参数说明：
	 *功能描述：成都数据统计, 判断是否切到程序后台
	 * */
	public void CDDataSDKonStop() {
		// The background time is saved only when the SDK reports the app is no longer in the
		// foreground; a pause that leaves the app in front records nothing.
		if(!GWStatisticSDK.getInstance().isAppOnForeground()) {
			System.out.println("===成都数据统计SDK:游戏进入后台...");			
			
			// Clearing C.isActive here is what lets CDDataSDKonResume record the next front time.
			GWStatisticSDK.getInstance().saveBackTime();			
			C.isActive = false;
		}		
	}
	
	/*函数名称：  CDDataSDKonResume()
	 *参数说明：
	 *功能描述：成都数据统计, 判断是否切回程序前台
	 * */
	public void CDDataSDKonResume() {
		// Only a resume that follows a recorded background saves a front time; ordinary resumes,
		// and any resume while the flag is already true, are skipped.
		if(!C.isActive) {
			System.out.println("===成都数据统计SDK:游戏回到前台...");
			
			GWStatisticSDK.getInstance().saveFrontTime();
			C.isActive = true;
		}
	}
	
	/*函数名称：  TJDataSDKInit
	 *参数说明：
	 *功能描述：TalkingData的初始化
	 * */
	public void TJDataSDKInit() {
    	TalkingDataGA.sPlatformType = 1;									//渠道设置为360
    	
    	TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "360");	//初始化
        
        Log.d("===TalkingData初始化", "===TalkingData初始化");
    }
	
	/*函数名称：  TJDataSDKonStop()
	 *参数说明：
	 *功能描述：TalkingData的暂停
	 * */
	public void TJDataSDKonStop() {
        Log.d("===TalkingData游戏暂停", "===TalkingData游戏暂停");
		// Paired with TJDataSDKonResume through onPause and onResume so the tracker sees every
		// pause and resume.
		TalkingDataGA.onPause(this);
	}
	
	/*函数名称：  TJDataSDKonResume()
	 *参数说明：
	 *功能描述：TalkingData的继续
	 * */
	public void TJDataSDKonResume() {
        Log.d("===TalkingData游戏继续", "===TalkingData游戏继续");
		TalkingDataGA.onResume(this);
	}
	
	@Override 
    public Cocos2dxGLSurfaceView onCreateView() { 
	    // The returned view becomes the game's GL surface; the config below asks for 5-6-5 RGB, no
	    // alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
	    Cocos2dxGLSurfaceView glSurfaceView = new LuaGLSurfaceView(this); 
	    // TestCpp should create stencil buffer
	    glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
	    return glSurfaceView; 
	}
 
    
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code: a gallery pick only needs returned data, while a camera
        // shot needs RESULT_OK because the picture is read from the fixed file path, not from the
        // intent.
        super.onActivityResult(requestCode, resultCode, data);
        
        if (requestCode == REQUEST_CODE_GETIMAGE_BYSDCARD) {
            if (data != null) {
                getImageByGallery(data);
            }
        } else if (requestCode == REQUEST_CODE_GETIMAGE_BYCAMERA) {
            if (resultCode == RESULT_OK) {
                getImageByCamera();
            }
        }      
      
    }
    
    /**
     * Resolves the picked content URI to a file path through the MediaStore DATA column, decodes
     * that file and hands the bitmap to xtools; a null URI, null cursor, empty cursor or
     * undecodable file ends the method without a result.
     */
    private void getImageByGallery(Intent data) {
        Uri uri = data.getData();
        
        if (uri == null) {
            return;
        }
        
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        if (actualimagecursor == null) {
            return;
        }
        
        // getColumnIndexOrThrow throws if the provider offers no DATA column instead of returning
        // -1.
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (!actualimagecursor.moveToFirst()) {
            return;
        }
        
        String img_path = actualimagecursor.getString(actual_image_column_index);
        Bitmap bitMap = BitmapFactory.decodeFile(img_path);
        if (bitMap != null) {
            xtools.saveMyBitmap(bitMap);
        }
    }

    private void getImageByCamera() {
    	
    	// Rebuilds the same path OpenCamera gave the camera; e.g. storage "/sdcard" and package
    	// "com.x" give "/sdcard/com.x/syscamera.jpg".
    	String strApkRoot = Cocos2dxHelper.getCocos2dxPackageName();		
 		String strPath = xtools.getExternalStorageDirectory() + "/" + strApkRoot;
 		
        Bitmap bitMap = BitmapFactory.decodeFile(new StringBuilder(strPath).append(CAMERA_FILENAME).toString());
        if (bitMap != null) {
            xtools.saveMyBitmap(bitMap);
        }
    }
    
    
    public void  OpenChooseItem(Context con){
    	// Item index 0 opens the camera and 1 the gallery; Cancel dismisses with no request, so
    	// onActivityResult is never reached.
    	AlertDialog.Builder builder=new AlertDialog.Builder(this);
    	builder.setTitle("图片来源");
    	builder.setNegativeButton("取消", null);
    	builder.setItems(new String[]{"拍照","从相册选择"}, new DialogInterface.OnClickListener() {
 			
 			@Override
 			public void onClick(DialogInterface dialog, int which) {
 				switch (which) {
 				case 0:
 					OpenCamera();
 					break;
 				case 1:
 					OpenLibPhoto();
 					break;				
 				}
 			}
 		});
    	builder.create().show();
    }
    
    
    public void OpenCamera(){
    	Intent openCameraIntent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    	
    	String strApkRoot = Cocos2dxHelper.getCocos2dxPackageName();
 		String strPath = xtools.getExternalStorageDirectory() + "/" + strApkRoot; 		
    	// EXTRA_OUTPUT makes the camera write the full image to this file, which getImageByCamera
    	// reads after RESULT_OK.
    	openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(new StringBuilder(strPath).append(CAMERA_FILENAME).toString())));    	    	
    	startActivityForResult(openCameraIntent, REQUEST_CODE_GETIMAGE_BYCAMERA);
    }
    
    public void handleCallFunctionToDo(String strFunName){
    	// Lets Java code pass a function name to the native side through the same entry point
    	// procGotTokenInfoResult uses for onLoginSuccess.
    	xtools.onCallFunctionToDo(strFunName);
    }
    
    public void OpenLibPhoto(){
    	Intent openAlbumIntent=new Intent(Intent.ACTION_GET_CONTENT);
		openAlbumIntent.setType("image/*");
		startActivityForResult(openAlbumIntent, REQUEST_CODE_GETIMAGE_BYSDCARD);
    }
}
