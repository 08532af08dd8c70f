package com.utility;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppUtility {

	 Context context;
	 String TAG="APPUTIL";
	 public static String photodir="MenInSuit";
	 public static String tempphotodir=".temp";
	 public static String gendermale="male";
	 public static String genderfemale="female";
	 String filesavepath="";
	 String tempsavepath="";
	 SharedPreferences pref;
	 String occasion=null;
	 String Preference_Name="login";

	public AppUtility(Context context) {
		this.context = context;
	}
	
	@SuppressLint("NewApi")
	public int numberofcamera()
	{
		return Camera.getNumberOfCameras();
	}

	@SuppressLint("NewApi")
	public Camera getCameraInstance(int id){
		Camera c = null;
		try {
			
			c = Camera.open(id); // attempt to get a Camera instance
		}
		catch (Exception e){
			// Camera is not available (in use or does not exist)
			 Log.e(TAG, "Camera "+id +" not available! "+e.toString());
		}
		return c; // returns null if camera is unavailable
	}
	
	/**
	 * Picks the preview rotation from the camera's mounting angle and the current screen rotation.
	 * The argument is the camera id for getCameraInfo; the camera's facing picks the formula.
	 */
	@SuppressLint("NewApi")
	public void setCameraDisplayOrientation(Camera camera,int cameraId) {
		
		if(camera==null)
			Log.d("MAIN", "setCameraDisplayOrientation - camera null");
		else
		{
			Log.d("MAIN", "Cam ID"+cameraId);
			Camera.CameraInfo info = 
					new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, info);
			Camera.Parameters params = camera.getParameters();
			if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(params);
			}
			 WindowManager winManager = 
					 (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			 int rotation = winManager.getDefaultDisplay().getRotation();
			 int degrees = 0;
			// Any rotation outside these four cases leaves degrees at 0.
			switch (rotation) {
			 case Surface.ROTATION_0: degrees = 0; break;
			 case Surface.ROTATION_90: degrees = 90; break;
			 case Surface.ROTATION_180: degrees = 180; break;
			 case Surface.ROTATION_270: degrees = 270; break;
			 }
			 //for front cam
			if(info.facing ==Camera.CameraInfo.CAMERA_FACING_FRONT)
			{
				 // The front camera's preview is mirrored, so the angles are added and the sum is
				 // then negated. For example, mounting 270 at rotation 90 gives (270+90)%360 = 0
				 // and then (360-0)%360 = 0.
				 int result = (info.orientation + degrees) % 360;
				 result = (360 - result) % 360;  
				 Log.i("Degree", ""+result);
				 camera.setDisplayOrientation(result); 
			}
			else
			{//for back cam
				 // Adding 360 keeps the value non-negative before the modulo. For example,
				 // mounting 90 at rotation 270 gives (90-270+360)%360 = 180.
				 int result = (info.orientation - degrees + 360) % 360; 
				 camera.setDisplayOrientation(result); 
			}	

		} 
		}
	
	//save picture
		@SuppressLint("SimpleDateFormat")
		public String saveBitmap(Bitmap bmp,int w,int h) 
		{
			// To be safe, you should check that the SDCard is mounted
			// using Environment.getExternalStorageState() before doing this.
			File mediaStorageDir = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),photodir);
			// This location works best if you want the created images to be shared
			// between applications and persist after your app has been uninstalled.

			// Create the storage directory if it does not exist
			if (!mediaStorageDir.exists()) {
				// When the folder cannot be created, null is returned and filesavepath keeps its
				// previous value.
				if (!mediaStorageDir.mkdirs()) {
					Log.d("MyCameraApp", "failed to create directory");
					return null;
				}
			}

			// Create a media file name
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(new Date());
			// The name resolves only to the second, so two saves within the same second write to
			// the same file.
			File pictureFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");

			// Filtering is off, so scaling samples single pixels. w and h must be positive for
			// createScaledBitmap.
			Bitmap finalbmp = Bitmap.createScaledBitmap(bmp, w, h, false);
			try {
				FileOutputStream out = new FileOutputStream(pictureFile);
				// Quality 100 is the highest JPEG quality.
				boolean written = finalbmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
				// When the file cannot be written, null is returned and filesavepath keeps its
				// previous value.
				if (!written)
					return null;
			} catch (FileNotFoundException e) {
				Log.e("GREC", e.getMessage(), e);
				return null;
			} catch (IOException e) {
				Log.e("GREC", e.getMessage(), e);
				return null;
			}
			// Kept so getfilesavedname() can return the most recent path.
			filesavepath=pictureFile.getAbsolutePath();

			return pictureFile.getAbsolutePath();
		}
		
		public String getfilesavedname() {
			return filesavepath;
		}

				/**
				 * Same steps as saveBitmap, but the file goes to the tempphotodir folder and the
				 * path is kept in tempsavepath.
				 */
				public String tempsaveBitmap(Bitmap bmp,int w,int h) 
				{
					// To be safe, you should check that the SDCard is mounted
					// using Environment.getExternalStorageState() before doing this.
					File mediaStorageDir = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),tempphotodir);
					// This location works best if you want the created images to be shared
					// between applications and persist after your app has been uninstalled.

					// Create the storage directory if it does not exist
					if (!mediaStorageDir.exists()) {
						if (!mediaStorageDir.mkdirs()) {
							Log.d("MyCameraApp", "failed to create directory");
							return null;
						}
					}

					// Create a media file name
					String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
							.format(new Date());
					File pictureFile = new File(mediaStorageDir.getPath() + File.separator
							+ "IMG_" + timeStamp + ".jpg");

					Bitmap finalbmp = Bitmap.createScaledBitmap(bmp, w, h, false);
					try {
						FileOutputStream out = new FileOutputStream(pictureFile);
						boolean written = finalbmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.flush();
						out.close();
						if (!written)
							return null;
					} catch (FileNotFoundException e) {
						Log.e("GREC", e.getMessage(), e);
						return null;
					} catch (IOException e) {
						Log.e("GREC", e.getMessage(), e);
						return null;
					}
					tempsavepath=pictureFile.getAbsolutePath();
					return pictureFile.getAbsolutePath();
				}
				
				public String gettempsavedfile() {
					return tempsavepath;
				}

			public boolean setgender(String gender){
				
				// The preference file is looked up again on every call.
				pref=context.getSharedPreferences(Preference_Name, Context.MODE_PRIVATE);		
				SharedPreferences.Editor editor=pref.edit();
				editor.putString("gender", gender);
				// commit() writes synchronously and reports whether the value was stored.
				return editor.commit();							
			}
			
			public String getgender(){
				
				pref=context.getSharedPreferences(Preference_Name,Context.MODE_PRIVATE);							
				// When no gender has been stored, genderfemale is returned.
				return pref.getString("gender", AppUtility.genderfemale);
			}
	
			public String showalertdialog(Context context)
			{
				occasion="";
				 // Each button stores a one-letter code in the occasion field and then closes the
				 // dialog.
				 AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("Choose Your Occasion");
					builder.setCancelable(true);
					builder.setPositiveButton("Christmas", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							occasion="c";
							
							dialog.cancel();
						}
					});
					builder.setNegativeButton("New Year",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									occasion="n";
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
					// show() does not wait for a button, so the choice is read later with getoccasion().
					return occasion;
			}

			public String getoccasion() {
				return occasion;
			}

 
	/**
	 * A new list is built on every call, so callers may change it freely.
	 */
	public ArrayList<String> getfemaleframes()
	{  ArrayList<String> slist = new ArrayList<String>();
		slist.add("a1");
		slist.add("a2");
		slist.add("a3");
		slist.add("a4");
		slist.add("a5");
		slist.add("a6");
		slist.add("a7");
		slist.add("a8");
		slist.add("a9");
		slist.add("a10");
		slist.add("a11");
		slist.add("a12");
		slist.add("a13");
		slist.add("a14");
		slist.add("a15");
		slist.add("a16");
		slist.add("a17");
		slist.add("a18");
		slist.add("a19");
		slist.add("a20");
		slist.add("a21");
		slist.add("a22");
		slist.add("a23");
		slist.add("a24");
		slist.add("a25");
		slist.add("a26");
		
		return slist;	
		
	}
	public ArrayList<String> getmaleframes()
	{  ArrayList<String> slist = new ArrayList<String>();
		slist.add("m1");
		slist.add("m2");
		slist.add("m3");
		slist.add("m4");
		slist.add("m5");
		slist.add("m6");
		slist.add("m7");
		slist.add("m8");
		slist.add("m9");
		slist.add("m10");
		return slist;	
		
	}
	
}
