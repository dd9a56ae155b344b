/*
 * Hosts a cocos2d game in a full-screen Android activity and adds interstitial and banner ads
 * around it. onCreate sets up the GL surface, writes screen size and scale factors into Global,
 * and starts ad loading. onStart then attaches the director to that surface and runs a scene
 * holding a MainMenuLayer. m_Val_Ad acts as a gate: it is 0 after onCreate and 1 after onPause or
 * onDestroy, and an interstitial that finishes loading is shown only while it is 0. Game code
 * reaches this instance through the static drive or Global.g_Activity, for example to toggle the
 * banner.
 */
package org.Caldario.TennisGame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.example.supertennis.Global;
import com.example.supertennis.MainMenuLayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class IcecreamDriver extends Activity
{
	/**
	 * Gate for the interstitial: 0 lets a loaded ad show, and 1 (set on pause and destroy)
	 * suppresses it.
	 */
	public static int m_Val_Ad=0;
	public  static IcecreamDriver drive;
	private InterstitialAd interstitial;
	public AdView adView;
	private CCGLSurfaceView mGLSurfaceView;
	private CCScene scene;
	
	/// Loads the interstitial ad; it is shown once loaded
	public void showADS() {
        // Only starts the request; the listener set up in onCreate calls show() once the load
        // completes.
        runOnUiThread(new Runnable() {
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }
        });
    }
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		// Android requires window features to be requested before setContentView, which comes a
		// few lines below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 
		 mGLSurfaceView = new CCGLSurfaceView(this);
		 setContentView(mGLSurfaceView);
		
		 // Runs before the scene is built in onStart, so the Global size and scale values are
		 // already set by then.
		 getScaledCoordinate();
		 Global.loading=true;
		 Global.b_sound=true;
         m_Val_Ad=0;
        //###### Admob initialalised..... //------------------------------------------------------------------------
         try { 
                 interstitial = new InterstitialAd(this);   
                 interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"); 
                 interstitial.setAdListener(new AdListener() {
                         public void onAdLoaded() {          	 
                         		// Checks the gate at load time, so an ad that arrives after the
                         		// activity has paused is dropped.
                         		if (interstitial.isLoaded() && m_Val_Ad == 0) {
                         		interstitial.show();
                         		}
                         }
                         public void onAdFailedToLoad(int errorCode) {
                         }
                 }); 
         } 
			catch (Exception e) {}
         showADS();
         // showBanner and hideBanner reach the banner through this reference rather than through
         // this.
         Global.g_Activity = this;
         runOnUiThread(new Runnable() {
             public void run() {
                 IcecreamDriver.this.adView = new AdView(Global.g_Activity);
                 IcecreamDriver.this.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
                 IcecreamDriver.this.adView.setAdSize(AdSize.BANNER);
                 // Bottom-centre gravity, with the view added via addContentView, places the
                 // banner above the GL surface instead of replacing it.
                 FrameLayout.LayoutParams adParams = 
                	 new FrameLayout.LayoutParams
                	 (FrameLayout.LayoutParams.WRAP_CONTENT, 
                	 FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);        
                 AdRequest adRequest = new AdRequest.Builder().build();
                 IcecreamDriver.this.adView.loadAd(adRequest);
                 CCDirector.sharedDirector().getActivity().addContentView(IcecreamDriver.this.adView, adParams);
                 IcecreamDriver.this.adView.setVisibility(View.VISIBLE);
             }
     });
	}
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {   
		 boolean flag = true;
		 // Back opens the exit dialog instead of the default finish; any other key falls through
		 // to Activity.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {             
			 exitGameDialog();   
			 flag = false; }
		 else flag = super.onKeyDown(keyCode, event);  
		 return flag;   
		 }   
	 
	  public void exitGameDialog(){	         
		  AlertDialog.Builder bui = new AlertDialog.Builder(this);	        bui.setIcon(R.drawable.icon);	         
		  bui.setTitle("Exit the Game?");	         
		  bui.setMessage("Are you sure?");	        
		  bui.setNegativeButton("No", new DialogInterface.OnClickListener() {	             
			  public void onClick(DialogInterface dialog, int which) {	             }	         });	         
		  bui.setPositiveButton("Yes", new DialogInterface.OnClickListener(){	             
			  // Shutdown errors are swallowed, so finish() below still runs even if the director
			  // fails to end.
			  public void onClick(DialogInterface dialog, int which)	             {         try {
	            	 CCActionManager.sharedManager().removeAllActions();
		             CCDirector.sharedDirector().end();  } catch (Exception e){};
	              
	                 IcecreamDriver.this.finish();  }    });	         
		 
		  AlertDialog alert = bui.create();	       
		  alert.show();  }    
		 
    
    /**
     * Returning true with no items added leaves the options menu empty.
     */
    @Override  
    public boolean onCreateOptionsMenu(Menu menu) {  
            return true;  
    } 
	//#################### Scene Handling ######################
    @Override
    public void onStart() {
        super.onStart();
		// drive is refreshed on every start, so it points at the most recently started instance.
		IcecreamDriver.drive = this;
		
         CCDirector.sharedDirector().attachInView(mGLSurfaceView); 
 		 CCDirector.sharedDirector().setDisplayFPS(false);
 		 // 1/30 s is about 0.033 s per frame, which is 30 frames per second.
 		 CCDirector.sharedDirector().setAnimationInterval(1.0f / 30);
 		 System.gc();

		// Each onStart builds a fresh scene and main-menu layer, so returning to the activity
		// begins at the main menu.
		scene = CCScene.node();
		scene.addChild(new MainMenuLayer());
		CCDirector.sharedDirector().runWithScene(scene);

    }
    
    private void getScaledCoordinate() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Global.window_width	 = metrics.widthPixels;
		Global.window_height= metrics.heightPixels;
		// Scale is relative to a 768×1024 layout; for example, a 1536-pixel-wide screen gives 1536
		// / 768 = 2.0.
		Global.scaled_width = Global.window_width/768f;
		Global.scaled_height = Global.window_height/1024f;
	}
    @Override
	public void onPause()
	{
		super.onPause();
		// Closes the interstitial gate before pausing the engine and music; failures there are
		// ignored.
		m_Val_Ad=1;
		
		try {
				CCDirector.sharedDirector().pause();
				
				System.gc();
				CCActionManager.sharedManager().removeAllActions();
				 Global.g_Music.stopBackgroundMusic();
			} catch (Exception e)
			{}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		CCDirector.sharedDirector().resume();
		System.gc();
		CCActionManager.sharedManager().removeAllActions();
	}
	
	@Override
	public void onDestroy()
	{	
		// Closes the gate so that a load still in flight is not shown during teardown.
		m_Val_Ad=1;
		System.gc();
		CCActionManager.sharedManager().removeAllActions();
		Global.g_Music.releaseAll();
		super.onDestroy();
	}
	
	//====================================================== Ads SEction==============================
	public void showBanner()
	{
		Global.g_Activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// adView is only assigned inside the runnable posted in onCreate, so it may still
				// be null here.
				if(Global.g_Activity.adView != null)
				{
					Global.g_Activity.adView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	public void hideBanner()
	{
		Global.g_Activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if(Global.g_Activity.adView != null)
				{
					Global.g_Activity.adView.setVisibility(View.GONE);
				}
			}
		});
	}
	
}
