/*
 * Static bridge between the game's native side and Android, giving device, memory and CPU queries,
 * asset unzipping, crash trace writing, a camera or photo-library image flow and a
 * string-dispatched set of SDK calls on GameClientZS. initJni must run first: it stores the
 * GameClientZS in mContext and builds handle, and most methods use both without a null check. Work
 * started here often finishes on handle's thread. unzipAssetsToSDCard unzips on a background
 * thread and then posts a message that calls the native onUncompressCompleted. onLaunchCamera
 * stores a file name and size and posts a message that opens the camera, the library or a chooser.
 * saveMyBitmap later writes the picked image at that size and posts a message that reports
 * "onLaunchCamera_" plus the name through handleCallFunctionToDo.
 */
package com.valsatra.xtools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.GameClientZS.CrashApp;
import com.android.GameClientZS.GameClientZS;
import com.android.GameClientZS.JniCrashHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class xtools extends Activity 
{
	/**
	 * Filled only in onCreate, so it stays "" when this Activity is never created.
	 */
	private static String m_strDeviceId = "";
	/**
	 * Target file name for the camera flow: set by onLaunchCamera, then read by saveMyBitmap and
	 * by the LAUNCHCAMERAOVER handler.
	 */
	public static String m_strbitName = "";
	/**
	 * Output width and height for saveMyBitmap. They are 128 by 128 until onLaunchCamera sets
	 * them.
	 */
	public static int m_nBitW = 128;
	public static int m_nBitH = 128;
	/**
	 * Null until initJni. Only GetAvailableMemory, GetUsedMemory and onLaunchCamera check it
	 * before use.
	 */
	private static GameClientZS mContext = null;
	/**
	 * Built by initJni. Other threads post to it so that the work runs on the thread that called
	 * initJni.
	 */
	public static Handler handle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TelephonyManager m_telMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId can return null when no identifier is available, and the check below turns
		// that into "".
		m_strDeviceId = m_telMgr.getDeviceId();
		if( m_strDeviceId == null){
	        m_strDeviceId = "";
		}
	}
	
	public static boolean isSDCardExist()
    {
        // Only MEDIA_MOUNTED counts, so a card that is mounted read-only is treated as absent.
        boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return exist;
    }

	public static GameClientZS getGameClientZS(){
		return mContext;
	}
    
    public static String getExternalStorageDirectory()
    {
    	// Fallback used when no card is mounted. getSDCardPath returns "" in that case instead.
    	String sdDir = "/data/data";
    	boolean sdCardExist = isSDCardExist();
        if (sdCardExist) 
        {
            sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
		return sdDir;
    }
    
    /**
     * Extracts the zip asset entry by entry under outputDirectory and returns true once every
     * entry has been read. An IOException from opening or reading goes to the caller instead.
     * Directory entries are made only when isReWrite is set or the directory is missing.
     */
    public static boolean unZip(Context context, String assets, String outputDirectory, boolean isReWrite) throws IOException
    {
        // 创建解压目标目录  
        File file = new File(outputDirectory);  

        // 如果目标目录不存在，则创建  
        if (!file.exists()) {  
            file.mkdirs();  
        }
        // 打开压缩文件  
        InputStream inputStream = context.getAssets().open(assets);
        // Closing this stream at the end also closes the asset stream that it wraps.
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);  
        
        // 读取一个进入点  
        ZipEntry zipEntry = zipInputStream.getNextEntry();  
        
        // 使用1Mbuffer  
        byte[] buffer = new byte[1024 * 1024];  
        // 解压时字节计数  
        int count = 0;  
        // 如果进入点为空说明已经遍历完所有压缩包中文件和目录  
        while (zipEntry != null) {  
            // 如果是一个目录  
            if (zipEntry.isDirectory()) {  
                // 文件需要覆盖或者是文件不存在  
                if (isReWrite || !new File(outputDirectory + File.separator + zipEntry.getName()).exists()) {  
                    // The entry name is appended as is, so nested names such as "a/b/" become
                    // nested directories.
                    file = new File(outputDirectory + File.separator + zipEntry.getName());  
                    file.mkdirs();  
                }  
            }  
            else 
            {  
                // 如果是文件  
                file = new File(outputDirectory + File.separator + zipEntry.getName());  
                
                //先删除文件
                if(file.exists())
                {
                	file.delete();
                	file = new File(outputDirectory + File.separator + zipEntry.getName());
                }
                
                // 文件需要覆盖或者文件不存在，则解压文件  
                if (isReWrite || !file.exists()) 
                {  
                    // An existing file was deleted just above, so this runs whatever isReWrite is,
                    // unless that delete failed. The parent directory is made here, as an archive
                    // need not hold an entry for it. The read loop stops at the end of the current
                    // entry, so each file gets only its own bytes.
                    file.getParentFile().mkdirs();
                    file.createNewFile();  
                    // 将压缩文件内容写入到这个文件中  
                    FileOutputStream fileOutputStream = new FileOutputStream(file);  
                    // 写入文件  
                    while ((count = zipInputStream.read(buffer)) > 0) {  
                        fileOutputStream.write(buffer, 0, count);  
                    }  
                    fileOutputStream.close();  
                }  
            }  
            // 定位到下一个文件入口  
            zipEntry = zipInputStream.getNextEntry();   
        }
        zipInputStream.close();
        return true;
    }
    
    /**
     * Returns "" when no card is mounted, so callers can test for an empty string.
     */
    public static String getSDCardPath()
    {
        File sdDir = null;
        boolean sdCardExist = isSDCardExist();
        if (sdCardExist) 
        {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        return sdDir == null ? "" : sdDir.toString();
    }

    public static String getDataDirectory()
    {
    	File dataDir = Environment.getDataDirectory();
    	return dataDir.toString();
    }
    
    /**
     * Returns true only when this call created the path. An existing path and a failed mkdirs both
     * give false.
     */
    public static boolean android_mkdir(String strPath)
    {
    	boolean bCreated = false;
    	File file = new File(strPath);
    	if(!file.exists())
    	{
    		bCreated = file.mkdirs();
    	}
		return bCreated;
    }
    
    public static boolean setCrashUploadPath(String strUploadPath)
    {
    	// The in-memory value is set before the write, so it holds even when writing
    	// pathcrashUrl.bin fails.
    	CrashApp.pathcrashUrl = strUploadPath;
    	try {
    		// Any exception from the write is swallowed, so the method returns true whatever
    		// happens.
    		CrashApp.writeFile("pathcrashUrl.bin", CrashApp.pathcrashUrl);
		} catch (Exception e) {
		
		}
    	return true;
    }
    
    /**
     * Tests for the asset by opening and closing it. Any exception, not only a missing file,
     * counts as absent and is printed. Needs initJni to have run.
     */
    public static boolean isAssetsFileExist(String strFileName)
    {
    	AssetManager am = mContext.getAssets();
    	boolean bExist = true;

    	try {
    	        am.open(strFileName).close(); 
    	} catch (Exception e) {
    	        e.printStackTrace();
    	        bExist = false;
    	}
    	
    	return bExist;
    }
    
    /**
     * Returns true at once, before any unzipping. The real result comes only as the
     * UNCOMPRESSCOMPLETED message, and none is sent when the unzip fails.
     */
    public static boolean unzipAssetsToSDCard(String strFileName)
    {	
    	new Thread() 
    	{
    		@Override
    		public void run()
    		{
    			boolean bZipOk = false;
    			try {
    				// With no mounted card this is /data/data/ followed by the package name,
    				// because getExternalStorageDirectory falls back to that path.
    				String strPath = xtools.getExternalStorageDirectory() + "/" + Cocos2dxHelper.getCocos2dxPackageName();
    		        // isReWrite is true, so the directories and files in the archive are rewritten
    		        // on every run.
    		        bZipOk = xtools.unZip(mContext, strFileName, strPath, true);
    	        } catch (IOException e) {
    		
    	        	e.printStackTrace();
    	        }
    			
    			if(bZipOk == true)
    			{
	    			Message msg;
	    			msg = new Message();  
	    			msg.what = Constant.HANDLE_MESSAGE_UNCOMPRESSCOMPLETED;  
	    			// The message is handled on handle's thread, where it calls the native
	    			// onUncompressCompleted.
	    			handle.sendMessage(msg);        
    			}
    		}
        }.start();
    	
    	return true;
    }
    
    public static String getSDKVersion(){
        // VERSION.SDK is the API level as a string, such as "19".
        return android.os.Build.VERSION.SDK;
    }
    
    public static String getModel(){
    	return android.os.Build.MODEL;
    }
    
    public static String getOSVersion(){
    	return android.os.Build.VERSION.RELEASE;
    }
    
    /**
     * Splits source on every separator and keeps empty pieces in the middle. It drops a single
     * leading separator and an empty last piece. Tracing "a__b_" with "_" gives "a", "", "b", and
     * "_" alone gives an empty array. An empty source returns a one-element array holding "".
     */
    public static String[] splitString(String source, String separator)
    {
		String[] arry = null;

		if (source.equals("") == false) {

			Vector<String> tmpvec = new Vector<String>();

			String tStr = source;
			int i;

			int offSet = separator.length();

			// Only one leading separator is stripped. "__a" becomes "_a" and then splits into ""
			// and "a".
			if (tStr.length() >= offSet) {
				String str = tStr.substring(0, offSet);

				if (str.equals(separator)) {
					tStr = tStr.substring(offSet, tStr.length());
				}
			}

			while ((i = tStr.indexOf(separator)) != -1) {
				String str1 = tStr.substring(0, i);

				tmpvec.addElement(str1);

				tStr = tStr.substring(i + offSet, tStr.length());
			}

			// A separator at the very end leaves tStr empty here, so no trailing empty piece is
			// added.
			if (tStr.length() != 0)
				tmpvec.addElement(tStr);

			int nsize = tmpvec.size();

			arry = new String[nsize];

			for (i = 0; i < nsize; i++) {
				arry[i] = tmpvec.elementAt(i);
			}

			tmpvec.removeAllElements();

			return arry;
		}

        return new String[] { source };
    }
    
    public static long GetAvailableMemory()
    {
    	// Returns 0 before initJni has set mContext.
    	if(mContext == null ) {
    		return 0;
    	}
        ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);  
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();  
        am.getMemoryInfo(mi);
        
        // availMem is the memory available to the whole system, in bytes, and not this process's
        // share.
        return mi.availMem;
    }
    
    public static int GetUsedMemory()
    {
    	if(mContext == null ) {
    		return 0;
    	}
    	ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);  
    	int pid = android.os.Process.myPid();
    	int ret = 0;  
    	// The array lines up with the pid array passed in, so index 0 is this process.
    	Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(new int[] {pid});
    	if (memInfo.length > 0) {  
    	     //Total private dirty memory consumed by the process.  
    	     ret = memInfo[0].getTotalPrivateDirty();  
    	}
    	return ret;  
    }
    
    /**
     * Splits para on "_". With two or more pieces, the first piece picks a command that runs only
     * when enough pieces follow, and the result is "". With fewer pieces, the whole string is
     * matched as a query and may return a value. Arguments therefore cannot contain "_". Number
     * arguments go through Integer.parseInt, so a non-numeric one throws NumberFormatException to
     * the caller. Any unmatched input returns "".
     */
    public static String CallJavaPlatform(String para){
    	
		String[] arry = splitString(para, "_");
		if(arry.length>1)
    	{
    		if(arry[0].equals("inputfullscreenmode") )
    		{
    			// For "inputfullscreenmode_21", full-screen input is switched on only when the
    			// device's API level is below 21.
    			if ( Build.VERSION.SDK_INT < Integer.parseInt(arry[1]) )
    			{
    				Cocos2dxGLSurfaceView.setInputFullscreenMode(true);
    			}
    		}else if(arry[0].equals("onLaunchCamera")&&arry.length>4)
    		{
    			// For "onLaunchCamera_head.png_0_256_256", the name is head.png, type 0 opens the
    			// camera, and the size is 256 by 256.
    			onLaunchCamera(arry[1], Integer.parseInt(arry[2]), Integer.parseInt(arry[3]), Integer.parseInt(arry[4]));
    		}else if(arry[0].equals("QihooPlayer")&&arry.length>7)
    		{
    			Log.d("====360玩家信息统计", "====360玩家信息统计:"+para);
    			mContext.QihooPlayer(arry[1],
    					Integer.parseInt(arry[2]),
    					Integer.parseInt(arry[3]),arry[4],arry[5],arry[6],arry[7]);
    		}else if(arry[0].equals("QihooRole")&&arry.length>1)
    		{
    			Log.d("====360角色统计", "====360角色统计:"+para);
    			mContext.QihooRole(arry[1]);
    		}else if(arry[0].equals("QihooPay")&&arry.length>3)
    		{
    			// For "QihooPay_6_100_1", the three pieces after the command are parsed as ints
    			// and passed as 6, 100 and 1.
    			mContext.QihooPay(Integer.parseInt(arry[1]),
    					Integer.parseInt(arry[2]),Integer.parseInt(arry[3]));
    		}else if(arry[0].equals("QihooStartLevel")&&arry.length>1)
    		{
    			Log.d("===360开始关卡", "===360开始关卡:"+para);
    			mContext.QihooStartLevel(arry[1]);
    		}else if(arry[0].equals("QihooFinishLevel")&&arry.length>1)
    		{
    			Log.d("===360结束关卡", "===360结束关卡:"+para);
    			mContext.QihooFinishLevel(arry[1]);
    		}else if(arry[0].equals("QihooFailLevel")&&arry.length>2)
    		{
    			Log.d("===360失败关卡", "===360失败关卡:"+para);
    			mContext.QihooFailLevel(arry[1],arry[2]);
    		}else if(arry[0].equals("CDDataLogin")&&arry.length>2)
    		{
    			Log.d("====成都登录统计", "====成都登录统计:"+para);
    			mContext.CDDataLogin(arry[1],arry[2]);
    		}else if(arry[0].equals("CDDatadoUserUpgrade")&&arry.length>4)
    		{
    			Log.d("====成都升级统计", "====成都升级统计:"+para);
    			mContext.CDDatadoUserUpgrade(arry[1],arry[2],arry[3],arry[4]);
    		}else if(arry[0].equals("CDDatadoCreateRole")&&arry.length>3)
    		{
    			Log.d("====成都创建角色统计", "====成都创建角色统计:"+para);
    			mContext.CDDatadoCreateRole(arry[1],arry[2],arry[3]);
    		}else if(arry[0].equals("CDDatadoPostOrder")&&arry.length>8)
    		{
    			// Needs nine pieces: the command and eight string arguments, passed in order.
    			mContext.CDDatadoPostOrder(arry[1],arry[2],arry[3],arry[4],arry[5],
    					arry[6],arry[7],arry[8]);
    		}
    	}else{
			// This branch is reached when para contains no "_" or only a leading one. Numbers are
			// returned as decimal strings.
			if (para.equals("GetAvailableMemory")) {
				return ""+GetAvailableMemory();
			}
			else if (para.equals("GetUsedMemory")){
				return ""+GetUsedMemory();
			}
			else if (para.equals("GetCpuNumCores")){
				return ""+getCpuNumCores();
			}
			else if (para.equals("GetCpuFrequence")){
				return getCpuFrequence();
			}else if(para.equals("SdkType")){
				Log.d("===获取SDK类型", "===获取SDK类型");
				// Returns "5".
				return ""+Constant.SDK_TYPE;
			}else if(para.equals("login")){
				Log.d("===登录SDK", "===登录SDK");
				// login and Switchlogin start an action on mContext and then fall through to
				// return "".
				mContext.QihooSDKdoLogin(true);
			}else if(para.equals("Switchlogin")){
				Log.d("===切换帐号", "===切换帐号");
				mContext.doSdkSwitchAccount(true);
			}else if(para.equals("Account")){
				return mContext.getAccount();
			}else if(para.equals("Password")){
				return mContext.getPassword();
			}
    	}
    	return "";
    }
    
    public static String getDeviceID()
    {
		// Guards against a null, although onCreate already replaces null with "".
		if( m_strDeviceId == null){
	        m_strDeviceId = "";
		}

    	return m_strDeviceId;
    }
    
    /**
     * Counts entries named cpu0 to cpu9, so a core numbered 10 or above is not counted. Any
     * exception, including a null listing of an unreadable directory, makes the method return 1.
     */
    public static int getCpuNumCores() {
	    // Local class to list only CPU devices in the directory listing
	    class CpuFilter implements FileFilter {
	        @Override
	        public boolean accept(File pathname) {
	            // Check if filename is "cpu", followed by a single digit number
	            if(Pattern.matches("cpu[0-9]", pathname.getName())) {
	                return true;
	            }
	            return false;
	        }
	    }

	    try {
	        // Get directory containing CPU info
	        File dir = new File("/sys/devices/system/cpu/");
	        // Filter to only list the devices we care about
	        File[] files = dir.listFiles(new CpuFilter());
	        // Return the number of cores (virtual CPU devices)
	        return files.length;
	    } catch(Exception e) {
	        // Print exception
	        e.printStackTrace();
	        // Default to return 1 core
	        return 1;
	    }
	}
    
    /**
     * Runs cat as a child process and returns the first line it prints, unparsed. The result is ""
     * on an IOException and null if cat prints nothing.
     */
    public static String getCpuFrequence() {
    	String freqMax = "";
    	try 
    	{  
	       String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};  
	       ProcessBuilder cmd = new ProcessBuilder(args);  
	       Process process = cmd.start();  
	       BufferedReader readMax = new BufferedReader(new InputStreamReader(process.getInputStream()));  
	       freqMax = readMax.readLine();  
	       readMax.close();
	       process.destroy();
    	} catch (IOException ex)
    	{  
           ex.printStackTrace(); 
        }  
    	return freqMax; 
    } 
    
    
    /**
     * Runs only when external storage is mounted. It replaces crash.trace under CrashHandler.PATH
     * with the time, phone info, the native crash text and a Java stack trace of this call. It
     * then opens JniCrashHandler. If writing throws, it returns without opening that screen.
     */
    public static void onNativeCrashed(String strCrashed)
    {
    	if ( Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ) 
        {
			File dir = new File(CrashHandler.PATH);
	        if (!dir.exists())
	        {
	            dir.mkdirs();
	        }
	        //保存日志文件
	        long current = System.currentTimeMillis();
	        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        String date = formatter.format(new Date(current));    	
	        
        	// Deleting first means each crash overwrites the previous trace instead of adding to
        	// it.
        	CrashHandler.deleteFile(CrashHandler.PATH+"crash"+".trace");
        	
        	File file = new File(CrashHandler.PATH+"crash"+".trace");
            PrintWriter pw;
			try {
				pw = new PrintWriter(
				        new BufferedWriter(
				        new FileWriter(file)));
				
				pw.println(date);
		        CrashHandler.getInstance().dumpPhoneInfo(pw);
		        pw.println();
		        pw.println(strCrashed);
		        pw.println();
		        (new RuntimeException("crashed here (native trace should follow after the Java trace)")).printStackTrace(pw);
				pw.close(); //close the file 
			} catch (Exception e) 
			{ 
				return ; 
			}
			mContext.startActivity( new Intent(mContext, JniCrashHandler.class) );
        }
    }
    
    /**
     * Does nothing before initJni. The name and size are stored before posting, because the later
     * save reads them from the static fields.
     */
    public static void onLaunchCamera(String strbitName,int nType,int nW,int nH)
    {
    	if(mContext!=null)
    	{
    		m_strbitName = strbitName;
    		m_nBitW = nW;
    		m_nBitH = nH;
    		// Type 0 opens the camera and type 1 opens the photo library. Any other type opens the
    		// chooser.
    		switch(nType)
    		{
    		case 0:
    			{//通知拍照
    				Message msg;
        			msg = new Message();  
        			msg.what = Constant.HANDLE_MESSAGE_OPENCAMERA;  
        			handle.sendMessage(msg);  
    			}
    			break;
    		case 1:
    			{//通知读取相册
    				Message msg;
        			msg = new Message();  
        			msg.what = Constant.HANDLE_MESSAGE_OPENLIBPHOTO;  
        			handle.sendMessage(msg);      			
    			}
    			break;
    		default:
    			{
    				Message msg;
        			msg = new Message();  
        			msg.what = Constant.HANDLE_MESSAGE_OPENCHOOSEITEM;  
        			handle.sendMessage(msg); 
    			}
    			break;
    		}
    	}
    }

	/**
	 * Scales width and height separately, so the aspect ratio is not kept. A 400 by 200 bitmap
	 * resized to 128 by 128 uses factors 0.32 and 0.64. A null bitmap gives null.
	 */
	public static Bitmap reSizeImage(Bitmap bitmap,int nW,int nH){
        Bitmap ResizeBmp= null;
        if ( bitmap != null) {
            int width = bitmap.getWidth();
            int height=bitmap.getHeight();
            Matrix pMatrix = new Matrix();
            float scaleWidth = ((float) nW / width);
            float scaleHeight = ((float) nH / height);
            pMatrix.postScale(scaleWidth, scaleHeight);
            // The last argument, true, turns on filtering for smoother scaling.
            ResizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, pMatrix, true);
        }
        return ResizeBmp;
    }
    /**
     * Resizes to the size set by onLaunchCamera and writes a PNG at the external directory plus
     * package name plus m_strbitName, replacing any old file. It then posts LAUNCHCAMERAOVER.
     * Nothing is written or posted when the bitmap is null.
     */
    public static void saveMyBitmap(Bitmap mBitmap) {  
    	Bitmap vContentBitmap= reSizeImage(mBitmap,m_nBitW,m_nBitH);
    	if(vContentBitmap!=null)
    	{
    		String strPath = xtools.getExternalStorageDirectory() + "/" + Cocos2dxHelper.getCocos2dxPackageName();
    		xtools.android_mkdir(strPath);
    		File imageFile = new File(strPath+"/" + m_strbitName);  
            try   
            {  
            	// Deleting and recreating makes the new image replace, rather than keep, the old
            	// one.
            	if( imageFile.exists()==true )
            	{
            		imageFile.delete();
            		imageFile = new File(strPath+"/" + m_strbitName);
            	}
            	imageFile.createNewFile();  
            }   
            catch (IOException e)   
            {  
               
            }   
            FileOutputStream fOut = null;  
            try   
            {  
                fOut = new FileOutputStream(imageFile);  
            }   
            catch (FileNotFoundException e)   
            {  
                e.printStackTrace();  
            }  
            // PNG is lossless, so the quality value of 100 does not change the output.
            vContentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);  
            try   
            {  
                fOut.flush();  
            }   
            catch (IOException e)   
            {  
                e.printStackTrace();  
            }  
            try   
            {  
                fOut.close();  
            }   
            catch (IOException e)   
            {  
                e.printStackTrace();  
            }
            // The handler turns this into handleCallFunctionToDo("onLaunchCamera_" plus the name),
            // for example "onLaunchCamera_head.png".
            Message msg;//通知回调
			msg = new Message();  
			msg.what = Constant.HANDLE_MESSAGE_LAUNCHCAMERAOVER;  
			handle.sendMessage(msg);
    	}
    } 
    
    /**
     * Must run before the other methods that use mContext or handle. The Handler is built without
     * a Looper argument, so it binds to the calling thread's Looper, and that thread must have
     * one. Every message below is handled on that thread.
     */
    public static void initJni(GameClientZS cocos2dxActivity)
    {
    	mContext = cocos2dxActivity;
		handle = new Handler()  
        {  
            @Override  
            public void handleMessage(Message msg)  
            {  
                super.handleMessage(msg);  
                switch(msg.what)  
                {  
                case Constant.HANDLE_MESSAGE_UNCOMPRESSCOMPLETED:
                	{
                		// Calls into native code on the handler's thread, not on the background
                		// thread that did the unzip.
                		onUncompressCompleted();
                	}
                	break;
                	
                case Constant.HANDLE_MESSAGE_OPENCHOOSEITEM:
            	{
            		mContext.OpenChooseItem(mContext);
            	}
            	break;
            	
                case Constant.HANDLE_MESSAGE_LAUNCHCAMERAOVER:
            	{
            		// Reads m_strbitName at handling time, so a later onLaunchCamera call before
            		// this message is handled changes the name that is reported.
            		mContext.handleCallFunctionToDo("onLaunchCamera"+"_"+m_strbitName);
            	}
            	break;
            	
                case Constant.HANDLE_MESSAGE_OPENCAMERA:
            	{
            		mContext.OpenCamera();
            	}
            	break;
            	
                case Constant.HANDLE_MESSAGE_OPENLIBPHOTO:
            	{
            		mContext.OpenLibPhoto();
            	}
            	break;
                }  
            }  
        };  
    }
    
    //begin login
    public static native void onCallFunctionToDo(String strFunName);
    
    private static native void onLoginSuccess();
    
    private static native void onLogoutSuccess();
  
    private static native void onInitComplete();
    
    private static native void onSwitchAccount();
    //end login
    
    public static native void onUncompressCompleted();

}
