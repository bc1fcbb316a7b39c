/*
 * Hosts the game: onCreate builds a fullscreen Rajawali surface driven by HTTRenderer, stores the
 * screen size in M, then installs the GreedyGame agent, adds its float unit layout and queues an
 * interstitial load. onPause and onResume forward to the surface and to pause/resume, which save
 * and restore the screen, settings and renderer progress in preferences file "X" under short keys.
 * Ad loads, ad shows and float-unit fetches go through Handler messages, so callers only post a
 * message and the work runs later on the handler's looper.
 */
package com.lansaro.traindrivingsimulator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.greedygame.android.adhead.FloatUnitLayout;
import com.greedygame.android.agent.GreedyGameAgent;
import com.greedygame.android.agent.IActionListener;
import com.greedygame.android.exceptions.AgentInitNotCalledException;

import org.rajawali3d.surface.RajawaliSurfaceView;

public class Start extends Activity {
	public static Context mContext;
	/**
	 * Static so GG_Listener can reach the agent; null until callAdds runs.
	 */
	protected static GreedyGameAgent ggAgent;
	/**
	 * Order matters: GG_Listener.getBitmapByResid fills bitmap i from entry i.
	 */
	static final String[] units = {"unit-1900","unit-1901","unit-1923"};
	HTTRenderer mGR;
	public RajawaliSurfaceView mSurfaceView;
	FloatUnitLayout  mFloatUnitLayout = null ;
	
	
	/**
	 * pause and factch both use mFloatUnitLayout, so this must run before the first onPause.
	 */
	void callAdPush() {
		mFloatUnitLayout = new FloatUnitLayout(this);
		System.out.println("GreedyGame Sample activePath ");
		try {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			addContentView(mFloatUnitLayout, params);
		} catch (AgentInitNotCalledException e) { e.printStackTrace(); }
	
	}
	
	void callAdds(){
		// The agent is installed, configured and initialised before callAdPush adds its float unit
		// layout.
		ggAgent = GreedyGameAgent.install(this, new GG_Listener());
		ggAgent.setActionListener(new ActionListener());
		ggAgent.setDebugCampaign(this,false);
		ggAgent.init(); 
		System.out.println("ggAgent.init");
		callAdPush();
		load();
        System.out.println("Android ID :- " + Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.ANDROID_ID));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.game);
	    mGR = new HTTRenderer(this);
		mSurfaceView = findViewById(R.id.rajawali_surface);
		mSurfaceView.setSurfaceRenderer(mGR);
	    // mContext must be set before callAdds, which reads it.
	    mContext = this;
		WindowManager mWinMgr = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		M.ScreenWidth  = mWinMgr.getDefaultDisplay().getWidth();
		M.ScreenHieght = mWinMgr.getDefaultDisplay().getHeight();
		callAdds();
        // Background fetches of cross-promotion assets; any exception from starting them is
        // ignored.
        try {new IMGLINK().execute("http://www.promo-host.example/games/crosspromoimage.jpg");
		} catch (Exception e) {}
        try {new GMONKLINK().execute("http://www.promo-host.example/games/playstorelink.txt");
		} catch (Exception e) {}
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {super.onDestroy();}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(mSurfaceView != null) mSurfaceView.onResume();
		resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(mSurfaceView != null) { mSurfaceView.onPause(); }
		pause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret=false;
		// Back is handled only once mGR.mFont is set: screen 1 opens screen 5, a running game on
		// screen 2 goes to 10 and a reset one (Gameover -1) goes to 1, screen 10 returns to 2, and
		// any other screen goes to 1.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
		if (mGR.mFont != null)
		switch (M.GameScreen){
		case 1	   :Exit();break;  
		case 2		  	 :if(mGR.mPlayer.Gameover ==0 && mGR.mPlayer.GameWin == 0)mGR.root.changeScreen(10); if(mGR.mPlayer.Gameover ==-1)mGR.root.changeScreen(1);break;
		case 10	  	  :mGR.root.changeScreen(2);break;
		default:mGR.root.changeScreen(1);	break;
	     }
		}else{ 
		ret =  super.onKeyDown(keyCode, event);}
		return ret;
	} 
	
	/** show a message dialog **/
  	void Dont(String title) {
  		new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle(title)
  	            .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
  	                public void onClick(DialogInterface dialog, int whichButton) { }
  	            }).show();
  	}
  	void Exit() {mGR.root.changeScreen(5);} 
  	
  	public void ExitAgent() {
  		// Agent exit comes first, then pause so state is saved before the process ends.
  		ggAgent.forcedExit(this);
  		HTTRenderer.mStart.pause();
  	    System.exit(0);
  	}
	
	/**app paused**/
	void pause() {
		// A game left on screen 2 is saved as screen 10, so resume reopens there.
		if(2 == M.GameScreen) mGR.root.changeScreen(10);
		M.stop();
		SharedPreferences prefs = getSharedPreferences("X", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("a", M.GameScreen);
		editor.putBoolean("b", M.setValue);
		editor.putBoolean("c", M.setMusic);
		editor.putBoolean("hl", mGR.isHelp); 
		editor.putInt("d", mGR.noCh);
		editor.putInt("e", mGR.noCh4Train);
		editor.putFloat("f", mGR.mADis);
		editor.commit();mFloatUnitLayout.removeCurrentFloatUnit();
	}
		
	/**app resume**/
	void resume() {
		SharedPreferences prefs = getSharedPreferences("X", 0 );
		// A missing key gives screen 0; the other values default to their current values.
		M.GameScreen = (byte) prefs.getInt("a", 0);
		M.setValue = prefs.getBoolean("b", M.setValue);
		M.setMusic = prefs.getBoolean("c", M.setMusic);
		mGR.noCh = prefs.getInt("d", mGR.noCh);
		mGR.noCh4Train = prefs.getInt("e", mGR.noCh4Train);
		mGR.mADis = prefs.getFloat("f", mGR.mADis);
		mGR.isHelp = prefs.getBoolean("hl",mGR.isHelp);
		// Without mFont the saved screen is dropped: screen 0, with the camera reset to z 24.
		if(mGR.mFont != null)mGR.root.changeScreen(M.GameScreen);
		else {
			M.GameScreen=0;
			mGR.getCurrentCamera().setPosition(0, 0,24);
			mGR.getCurrentCamera().setRotation(0, 0, 0);
			}
		Showfactch();
		
	}
	
	private InterstitialAd interstitial;
	Handler handlerload = new Handler(){public void handleMessage(Message msg) {loadInter();}};
	/** This will load an Interstitial Ad **/
	public void load(){
        // The ad object is created once; later calls only post another load.
        if(interstitial == null){
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getString(R.string.INTERSTITIAL_ID)); 
        }
        try {handlerload.sendEmptyMessage(0);} catch (Exception e) {}
	}
	private void loadInter() {		
			// Requests only when no ad is loaded; the listener is attached after each request.
			if (!interstitial.isLoaded()) {
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest); 
			        interstitial.setAdListener(new AdGameListener(this));}
	}
	/** This will Show an Interstitial Ad **/	
	Handler handler = new Handler(){public void handleMessage(Message msg) {show();}};
	public void ShowInterstitial(){try {handler.sendEmptyMessage(0);} catch (Exception e) {}} 
	/**
	 * Does nothing until load has created and filled the ad; exceptions are printed.
	 */
	private void show() { try {
		if (interstitial != null)	{
				{if (interstitial.isLoaded() ) {  interstitial.show(); }}}
		}  catch (Exception e) {System.out.println(e.toString()); }
	}
		
	/**FloatUnit**/
	Handler handlerfactch = new Handler(){public void handleMessage(Message msg) {factch();}};
	public void Showfactch(){try {handlerfactch.sendEmptyMessage(0);} catch (Exception e) {}}
	/**
	 * The fetch runs only after GG_Listener.onAvailable has set response0.
	 */
	private void factch() { if(GG_Listener.response0) { try 
		{
			mFloatUnitLayout.fetchFloatUnit("float-1711");
		} catch (Exception e) { System.out.println("factch !~~~~~~~~~~~~~~"+e.toString());} } }
	  
	 /**
	  * Returns false for every action.
	  */
	 class ActionListener implements IActionListener{
		@Override
		public boolean onActionPerformed(String actionType, String value) {
			return false;}}
	
}
