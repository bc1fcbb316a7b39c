/*
 * Loads cab, menu and popup images and a custom font, then builds textured planes in the
 * renderer's current scene whose bitmaps act as drawing canvases. update1Bitmap clears one canvas,
 * draws the screen chosen by M.GameScreen (title, settings, train or scene choice, exit, mission
 * result, help, or the in-cab view during play), and then hands the bitmap to the texture manager
 * so the plane shows it. Mission writes the text for the current row of M.CHALLENGE onto a popup.
 * The constructor has to run first, because load creates every bitmap, canvas, texture and plane
 * the drawing methods use. mPaint is shared, and a text size set in one call carries into the
 * next.
 */
package com.lansaro.traindrivingsimulator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;

import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.primitives.Plane;

public class AFont { 
	/**
	 * Frame counter, raised once per in-play draw of canvas 0. Its parity makes the door alert
	 * blink, and count%4!=0 shows the stop signs in three of every four frames.
	 */
	int count;  
	/**
	 * Number of planes, textures, bitmaps and canvases load creates; with 2, only indices 0 and 1
	 * are built.
	 */
	final int noFont = 2;
	HTTRenderer mGR; 
    Paint mPaint;
    Typeface tf; 	 
    /**
     * Image sets picked by index: the cab interior by mPlayer.Train, the stop sign by approach
     * phase, and the exit screen parts by position.
     */
    Bitmap[] mBitmap, mBit_sExit, mBit_tInside, mBit_Train, mBit_Stop, mBit_Scene; 
    Bitmap mBit_Hlp, mBit_Emrg, mBit_Door, mBit_Horn, mBit_Acc, mBit_Splash,
    	 mBit_Strip, mBit_Title, mBit_bar, mBit_musicT, mBit_music, mBit_off, mBit_sound, mBit_soundT,
    	 mBit_settingT, mBit_Box, mBit_Lock, mBit_popup0, mBit_Mission, mBit_TrainT, mBit_SceneT,
    	 mBit_Next, mBit_Cong, mBit_Fail, mBit_Bink, mBit_Help, mBit_HlpT, mBit_Close; 
    
    /**
     * These three arrays and mBitmap run in parallel: index i ties one bitmap to its canvas,
     * texture and plane.
     */
    Texture[] mTexture;   
    Canvas[] mCanvas;  
    Plane[] mPlan;    
    int col;
     
    /**
     * load runs inside the constructor, so the renderer must already give a context for assets and
     * a current scene.
     */
    public AFont(HTTRenderer _GR){  
	    this.count = 0;	    
	    this.mGR = _GR;
      load();
    }
	/**
	 * The whole body sits in one try that catches any exception, so a failure stops loading and
	 * leaves every field after the failing step null.
	 */
	void load() {
		try { 			 
			mBit_tInside = new Bitmap[3];
			for(int i=0; i<mBit_tInside.length; i++)
			 	mBit_tInside[i] = HTTRenderer.LoadImgfromAsset("gp/"+ i +".png");
			
			mBit_Hlp = HTTRenderer.LoadImgfromAsset("ui/help_icon.png");			 
			mBit_HlpT  = HTTRenderer.LoadImgfromAsset("ui/help_text.png");
			
			mBit_Emrg  = HTTRenderer.LoadImgfromAsset("gp/emergency.png");
			 
			mBit_Door  = HTTRenderer.LoadImgfromAsset("gp/door.png");			 
			mBit_Bink  = HTTRenderer.LoadImgfromAsset("gp/door_alert.png");
			mBit_Close  = HTTRenderer.LoadImgfromAsset("gp/door_close.png");
			
			mBit_Horn  = HTTRenderer.LoadImgfromAsset("gp/chain.png");			 
			mBit_Acc   = HTTRenderer.LoadImgfromAsset("gp/control.png");

			mBit_Splash   = HTTRenderer.LoadImgfromAsset("gp/comman.jpg");
			mBit_Title = HTTRenderer.LoadImgfromAsset("ui/splash.jpg");
			mBit_bar = HTTRenderer.LoadImgfromAsset("ui/bar.png");
			mBit_musicT =  HTTRenderer.LoadImgfromAsset("ui/music_text.png");
			mBit_music =  HTTRenderer.LoadImgfromAsset("ui/music.png");
			mBit_off =  HTTRenderer.LoadImgfromAsset("ui/off.png");
			mBit_popup0 =  HTTRenderer.LoadImgfromAsset("ui/popup0.png");
			mBit_sound =  HTTRenderer.LoadImgfromAsset("ui/sound.png");
			mBit_soundT =  HTTRenderer.LoadImgfromAsset("ui/sound_text.png");
			mBit_settingT =  HTTRenderer.LoadImgfromAsset("ui/settingT.png");
			mBit_Box =   HTTRenderer.LoadImgfromAsset("ui/box.png");			
			mBit_Lock =   HTTRenderer.LoadImgfromAsset("ui/lock.png");
			// Exit images: index 3 is the only .jpg. Indices 0 to 2 are the exit screen buttons, 3
			// is its fallback banner and 4 appears on the title screen.
			mBit_sExit = new Bitmap[5];
			for(int i=0; i<mBit_sExit.length; i++)
			 	mBit_sExit[i] = HTTRenderer.LoadImgfromAsset("exit/"+ i + ((i==3)?".jpg":".png"));
			 
			
			mBit_Stop = new Bitmap[3];
			for(int i=0; i<mBit_Stop.length; i++)
			 	mBit_Stop[i] = HTTRenderer.LoadImgfromAsset("gp/s"+ i +".png");
 
			mBit_Train = new Bitmap[3];
			for(int i=0; i<mBit_Train.length; i++)
			 	mBit_Train[i] = HTTRenderer.LoadImgfromAsset("ui/t"+ i +".png");
			
			mBit_Scene = new Bitmap[3];
			for(int i=0; i<mBit_Scene.length; i++)
			 	mBit_Scene[i] = HTTRenderer.LoadImgfromAsset("ui/s"+ i +".png");
			
			mBit_Mission = HTTRenderer.LoadImgfromAsset("ui/mission.png");
			mBit_Next = HTTRenderer.LoadImgfromAsset("ui/nextmission.png");
			mBit_Fail = HTTRenderer.LoadImgfromAsset("ui/missionfailed.png");	
			mBit_Cong = HTTRenderer.LoadImgfromAsset("ui/congratulations.png");			
			mBit_TrainT = HTTRenderer.LoadImgfromAsset("ui/train.png");
			mBit_SceneT = HTTRenderer.LoadImgfromAsset("ui/scene.png");
			mBit_Strip = HTTRenderer.LoadImgfromAsset("ui/strip_splash.png");
			mBit_Help = HTTRenderer.LoadImgfromAsset("ui/help.png"); 
			
	        col = Color.rgb(0, 150, 0);
			// Font file read from the app's assets through the renderer's context; mPaint uses it
			// for all text drawn here.
			tf = Typeface.createFromAsset(mGR.getContext().getAssets(),  "andyb.ttf");
			
			// Default paint is white, centred and 32 px. update1Bitmap restores the colour and
			// alignment on each call, but not the size.
			mPaint = new Paint (Paint.ANTI_ALIAS_FLAG);
			mPaint.setTypeface(tf); 
			mPaint.setColor(Color.WHITE);
			mPaint.setTextAlign(Paint.Align.CENTER);
			mPaint.setTextSize(32);
			
             mPlan = new Plane[noFont];
             mTexture = new Texture[noFont];  
             mBitmap = new Bitmap[noFont];   
             mCanvas = new Canvas[noFont];  
            for (int i=0;i<mPlan.length;i++) {
                    if (i==0) {
                    	// Full-screen overlay canvas at 1024 by 512, the same 2:1 shape as the 8
                    	// by 4 plane it covers.
                    	mBitmap[i] = Bitmap.createBitmap(1024, 512, Bitmap.Config.ARGB_8888);
            	        mCanvas[i] = new Canvas(mBitmap[i]);
                    	Material cMet = new Material();                                            
                        mTexture[i] = new Texture("tex" + i, mBitmap[i]);
                        cMet.addTexture(mTexture[i]);
                        cMet.setColorInfluence(1f);                  
                        mPlan[i] = new Plane(8, 4, 1, 1);
                        mPlan[i].setMaterial(cMet);
                    }
                    if (i==1) {                
                    	// Small canvas of 256 by 64 for the station name board.
                    	mBitmap[i] = Bitmap.createBitmap(256, 64, Bitmap.Config.ARGB_8888); 
            	        mCanvas[i] = new Canvas(mBitmap[i]);
                    	Material cMet1 = new Material();  
                            mTexture[i] = new Texture("tex" + i, mBitmap[i]);                                
                            cMet1.addTexture(mTexture[i]);
                            cMet1.setColorInfluence(1f); 
            	            mPlan[i] = new Plane(4, 0.5f, 1,1);
            	            mPlan[i].setMaterial(cMet1);	                	          
                    } 
                    if (i==2) {                
                    	mBitmap[i] = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888); 
            	        mCanvas[i] = new Canvas(mBitmap[i]);
                    	Material cMet1 = new Material();  
                            mTexture[i] = new Texture("tex" + i, mBitmap[i]);                                
                            cMet1.addTexture(mTexture[i]);
                            cMet1.setColorInfluence(1f); 
            	            mPlan[i] = new Plane(1, 1, 1,1);
            	            mPlan[i].setMaterial(cMet1);	                	          
                    }                     
                    // Transparent planes let cleared pixels show the 3D scene behind the overlay.
                    mPlan[i].setTransparent(true);
                    mPlan[i].setDoubleSided(true);
                    mPlan[i].setColor(0x00000000);
                    mPlan[i].setScale(3.5);
                    // A 180 degree turn about Y faces the plane the other way; it is double sided,
                    // so it stays visible either way.
                    mPlan[i].setRotation(0, 180, 0);
                    mPlan[i].setPosition(0, 0, 0); 
            }	
             // Only planes 0 and 1 are added to the scene.
             mGR.getCurrentScene().addChild(mPlan[1]);
             mGR.getCurrentScene().addChild(mPlan[0]); 
  		} catch(Exception e) {} 
	}


	/**
	 * Redraws canvas i for the current screen and uploads it. x, y and z are only passed on to
	 * Mission. The canvas is cleared first so pixels from the last frame do not remain under the
	 * new drawing.
	 */
	public void update1Bitmap(int i, int x, int y, int z)
	{
		mCanvas[i].drawColor (Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Reset here because Mission switches to left alignment and several branches set the
        // colour to black.
        mPaint.setTextAlign(Paint.Align.CENTER); 
        mPaint.setColor(Color.WHITE);    
		switch (M.GameScreen) {
		    // Title screen: splash art, a strip along the bottom of the canvas and the exit image
		    // at index 4.
		    case 1: 	
		    	mPlan[i].setVisible(true);
		    	mCanvas[i].drawBitmap(mBit_Title, 0, 0, mPaint); 
			    mCanvas[i].drawBitmap(mBit_Strip, 0,444, mPaint);	
			    mCanvas[i].drawBitmap(mBit_sExit[4], 700, 50, mPaint); 
			    break;
		    case 9: 
		    	mPlan[i].setVisible(true);
		     	mCanvas[i].drawBitmap(mBit_Splash, 0, 0, mPaint);	
		    	mCanvas[i].drawBitmap(mBit_popup0, 256, 128, mPaint); 			    
			    mCanvas[i].drawBitmap(mBit_settingT, 385, 70, mPaint);
		    	mCanvas[i].drawBitmap(mBit_bar, 390, 152, mPaint);	
		    	mCanvas[i].drawBitmap(mBit_sound, 555, 152, mPaint);
		    	mCanvas[i].drawBitmap(mBit_soundT, 400, 168, mPaint);
		    	
		    	// The "off" badge covers the sound toggle when M.setValue is false; the music
		    	// toggle below works the same way with M.setMusic.
		    	if(!M.setValue)
			    mCanvas[i].drawBitmap(mBit_off, 570, 166, mPaint);		    	

		    	mCanvas[i].drawBitmap(mBit_bar, 390, 220, mPaint);	
		    	mCanvas[i].drawBitmap(mBit_music, 568, 220, mPaint);
		    	mCanvas[i].drawBitmap(mBit_musicT, 400, 236, mPaint);
		    	if(!M.setMusic)
			    	mCanvas[i].drawBitmap(mBit_off, 568, 234, mPaint);
			    
		    	mCanvas[i].drawBitmap(mBit_bar, 390, 288, mPaint);
		    	mCanvas[i].drawBitmap(mBit_Hlp, 568, 300, mPaint);
		    	mCanvas[i].drawBitmap(mBit_HlpT, 400, 304, mPaint);
		    	break;
		    case 6: 
				mPlan[i].setVisible(true);				 
				mPaint.setTextSize(25);	
		    	mCanvas[i].drawBitmap(mBit_Splash, 0, 0, mPaint);	
		    	mCanvas[i].drawBitmap(mBit_TrainT, 450, 92, mPaint);
		    	
				// Three train cards at x = m*270+110, that is 110, 380 and 650. A card is framed
				// when root.sel equals m+2, so selections 2 to 4 map to cards 0 to 2.
				for(int m=0; m<3;m++)
				{
					mCanvas[i].drawBitmap(mBit_Train[m], m*270+110, 130, mPaint);
					if(mGR.root.sel ==m+2)
			    		mCanvas[i].drawBitmap(mBit_Box, m*270+110, 130 , mPaint); 
					// Locks a train until enough challenges are done. For example, with noCh4Train
					// = 4, train 1 (needs 5) and train 2 (needs 10) show the lock.
					if(m*5>mGR.noCh4Train)
					{
						mCanvas[i].drawBitmap(mBit_Lock, m*270+234, 138, mPaint);
						mCanvas[i].drawText("Challenges: "+ (m*5), m*270+236, 407, mPaint);
					}
				}
				mPaint.setTextSize(32);
				// A black copy drawn 2 px right and 2 px up before the white text gives a drop
				// shadow.
				mPaint.setColor(Color.BLACK);
				mCanvas[i].drawText("Complete Challenges: "+ mGR.noCh4Train , 514, 478, mPaint);
				mPaint.setColor(Color.WHITE);
				mCanvas[i].drawText("Complete Challenges: "+ mGR.noCh4Train , 512, 480, mPaint);
		    	break;
		    case 4: 
				mPlan[i].setVisible(true);
		    	mCanvas[i].drawBitmap(mBit_Splash, 0, 0, mPaint);	
		    	mCanvas[i].drawBitmap(mBit_SceneT, 450, 92, mPaint);
				mPaint.setTextSize(28);
				
				for(int m=0; m<3;m++)
				{
					mCanvas[i].drawBitmap(mBit_Scene[m], m*270+110, 130, mPaint);
					if(mGR.root.sel ==m+2)
			    		mCanvas[i].drawBitmap(mBit_Box, m*270+110, 130 , mPaint); 
				}
				mPaint.setTextSize(32);
				mPaint.setColor(Color.BLACK);
				// mADis is scaled by 0.001 and truncated, so 12345 shows as "12 km".
				mCanvas[i].drawText("Total Run: "+(int)(mGR.mADis*0.001) + " km", 514, 478, mPaint);
				mPaint.setColor(Color.WHITE);
				mCanvas[i].drawText("Total Run: "+(int)(mGR.mADis*0.001) + " km", 512, 480, mPaint);
		    	break;
		    case 5: 
				mPaint.setTextSize(32);
				// Draws the downloaded HTTRenderer.bit_gmonk banner if one is loaded and
				// M.DOWNLOAD does not contain this package's name; otherwise exit image 3 is
				// shown.
				if(HTTRenderer.bit_gmonk!=null && !M.DOWNLOAD.contains(getClass().getPackage().getName())) 
					mCanvas[i].drawBitmap(HTTRenderer.bit_gmonk, 256, 40, mPaint);
				else 
					mCanvas[i].drawBitmap(mBit_sExit[3], 256, 40, mPaint);
				for(int j=0; j<3; j++)
				{
			    	// Three exit buttons at x = 270, 440 and 610, drawn without a paint.
			    	mCanvas[i].drawBitmap(mBit_sExit[j], 270+j*170, 360, null);
 					if(mGR.root.sel ==j+1)
			    	{
			    	}
				}
			    break;		 
		    // Result screens share the splash art and mission popup: 8 adds "next" and
		    // congratulations, 3 adds the failure image, and 10 adds the mission title.
		    case 3:
		    case 8:
		    case 10:
 		    	mPlan[i].setVisible(true);
				mPlan[i].setVisible(true); 
				mCanvas[i].drawBitmap(mBit_Splash, 0, 0, mPaint);
				Mission(i,x,y,z); 
				if(M.GameScreen==8)
			    	mCanvas[i].drawBitmap(mBit_Next, 385, 150, mPaint); 
			    if(M.GameScreen==8)
				    mCanvas[i].drawBitmap(mBit_Cong, 256, 76, mPaint); 	
 				 				    
			    if(M.GameScreen==3)
			     	    mCanvas[i].drawBitmap(mBit_Fail, 385, 150, mPaint);

			    if(M.GameScreen==10)
			     	    mCanvas[i].drawBitmap(mBit_Mission, 450, 150, mPaint);
			    break;
		    case 11:
		    	// Help screen drawn over the first cab interior.
		    	mCanvas[i].drawBitmap(mBit_tInside[0], 0, 0, mPaint);
		    	mCanvas[i].drawBitmap(mBit_Help, 0, 0, mPaint);
		    	break;
		    default:    
				mPlan[i].setVisible(true);
				// In-play dashboard on the full-screen canvas.
				if(i==0)// cab dashboard overlay
				{   
					count++;
					mPaint.setTextSize(23);		    	
			    	// mPlayer.Train picks one of the three cab images, so it must be 0 to 2.
			    	mCanvas[i].drawBitmap(mBit_tInside[mGR.mPlayer.Train], 0, 0, mPaint); 
			    	if(mGR.mPlayer.Light<=0)
			    	mCanvas[i].drawBitmap(mBit_Close, 148, 380, mPaint);
			    	
			    	mCanvas[i].drawBitmap(mBit_Horn, 120, (mGR.root.sel==1)?0:-20, mPaint);
			    	
			    	// The throttle handle rises 47 px per unit of M.SPD: SPD 0 puts it at y 395
			    	// and SPD 2 at y 301.
			    	mCanvas[i].drawBitmap(mBit_Acc, 786, 395 - 47 * M.SPD, mPaint);
			    	mCanvas[i].drawBitmap(mBit_Emrg, 704, mGR.mPlayer.EmeBreak?390:380, mPaint);
			    	mCanvas[i].drawBitmap(mBit_Door, 122, (mGR.root.sel==3)?409:402, mPaint);
			    	// While Light is above 0, the door alert blinks on even frames over the door
			    	// button.
			    	if(mGR.mPlayer.Light>0)
			    	if(count%2==0)
			    		mCanvas[i].drawBitmap(mBit_Bink, 122, 402, mPaint);
			    	mCanvas[i].drawText( mGR.mPlayer.mPic+"", 875, 50, mPaint);
			    	mCanvas[i].drawText( mGR.mPlayer.mDrop+"", 875, 82, mPaint);
			    	// Distance as km with one decimal: mADis 12345 gives 12 and (345)/100 = 3,
			    	// shown as "12.3".
			    	mCanvas[i].drawText( (int) (mGR.mADis*0.001)+"."+(int)(mGR.mADis%1000f)/100, 875, 114, mPaint);
				    // Speed readout is M.SPD*90 truncated, so SPD 1 reads 90.
				    mCanvas[i].drawText( (int) (M.SPD*90) + "", 635, 350, mPaint);
				    
			    	// From 300 units before a station to 70 after, the "Next Station" text is left
			    	// off so the stop cues below can use that space.
			    	if((mGR.mStatin>-300) && (mGR.mStatin<70))
			    	{
					}
			    	else 
			    	{
			    		mCanvas[i].drawText("Next Station", 512, 320, mPaint);
			    		// With a stop pattern in column 6, the next name comes from StationCount;
			    		// otherwise it comes from mPlayer.rand, wrapped by the length of the
			    		// country's name list.
			    		if(M.CHALLENGE[mGR.noCh][6]>0)
			    		mCanvas[i].drawText(M.NAME[mGR.mPlayer.Contry][mGR.mPlayer.StationCount%M.NAME[mGR.mPlayer.Contry].length], 512, 350, mPaint);
			    		else 
			    		mCanvas[i].drawText(M.NAME[mGR.mPlayer.Contry][mGR.mPlayer.rand%M.NAME[mGR.mPlayer.Contry].length], 512, 350, mPaint);
					    if(M.CHALLENGE[mGR.noCh][5]>0)
			    		mCanvas[i].drawText(mGR.mPlayer.mBlow+"/"+M.CHALLENGE[mGR.noCh][5], 512, 380, mPaint);
			     	}
			    	
			    	if(M.CHALLENGE[mGR.noCh][6]>0)
			    	{ 
			    		// Only every column-6-th station is a stop. For example, with column 3 = 2
			    		// and column 6 = 3, StationCount 2 gives (1+2)%3 = 0, so that station gets
			    		// the approach sign.
			    		if((Math.abs(M.CHALLENGE[mGR.noCh][3])-1+mGR.mPlayer.StationCount)%(M.CHALLENGE[mGR.noCh][6])==0)
					    	{  
						 	if((mGR.mStatin>-300) && (mGR.mStatin<-30f)) if(count%4!=0)
							{  	
								mCanvas[i].drawBitmap(mBit_Stop[0], 383, 276, mPaint);
								// The warning sound plays only in the first 5 units of the
								// approach window, between -300 and -295.
								if((mGR.mStatin>-300) && (mGR.mStatin<-295)) {M.sound7(R.raw.station_warning);}
							} 
						}
			    		else if((mGR.mStatin>-300) && (mGR.mStatin<-30f))
						{  
						     mCanvas[i].drawText("Next Station", 512, 320, mPaint);
					    		mCanvas[i].drawText(M.NAME[mGR.mPlayer.Contry][mGR.mPlayer.StationCount%M.NAME[mGR.mPlayer.Contry].length], 512, 350, mPaint);			    		
						}
			    		// The near and past phases test StationCount-1, so they match one count
			    		// behind the approach test.
			    		if((Math.abs(M.CHALLENGE[mGR.noCh][3])-1+mGR.mPlayer.StationCount-1)%(M.CHALLENGE[mGR.noCh][6])==0)
			    		{
						   if((mGR.mStatin>-30f) && (mGR.mStatin<0)) if(count%4!=0)
						    	{
						    	// Just before the stop: sign 1 while moving with doors shut, "Open
						    	// Door" once M.SPD is 0, and "Close Door" while Light is 1.
						    	if(mGR.mPlayer.Light==0)
						    		if(M.SPD!=0) 
						    			mCanvas[i].drawBitmap(mBit_Stop[1], 383, 276, mPaint);						    	
						    		else mCanvas[i].drawText("Open Door", 512, 320, mPaint);						    		
						    	else if(mGR.mPlayer.Light==1)						    	
						    		mCanvas[i].drawText("Close Door", 512, 320, mPaint);					    	 
							}
							if((mGR.mStatin>0) && (mGR.mStatin<50f)) if(count%4!=0)
							{
						    	if(mGR.mPlayer.Light==0)
							    	mCanvas[i].drawBitmap(mBit_Stop[2], 383, 276, mPaint);
							}				     		
			    		}
			    	}
			    	else
			    	{
					 	// Without a stop pattern, every station gets the same three-phase cues:
					 	// approach from -300 to -30, near from -30 to 0, and past from 0 to 50.
					 	if((mGR.mStatin>-300) && (mGR.mStatin<-30f)) if(count%4!=0)
						{  	
							mCanvas[i].drawBitmap(mBit_Stop[0], 383, 276, mPaint);
							if((mGR.mStatin>-300) && (mGR.mStatin<-295)) {M.sound7(R.raw.station_warning);}
						} 
					   if((mGR.mStatin>-30f) && (mGR.mStatin<0)) if(count%4!=0)
					    	{
					    	if(mGR.mPlayer.Light==0)
					    		if(M.SPD!=0) 
					    			mCanvas[i].drawBitmap(mBit_Stop[1], 383, 276, mPaint);						    	
					    		else mCanvas[i].drawText("Open Door", 512, 320, mPaint);						    		
					    	else if(mGR.mPlayer.Light==1)						    	
					    		mCanvas[i].drawText("Close Door", 512, 320, mPaint);					    	 
						}
						if((mGR.mStatin>0) && (mGR.mStatin<50f)) if(count%4!=0)
						{
					    	if(mGR.mPlayer.Light==0)
						    	mCanvas[i].drawBitmap(mBit_Stop[2], 383, 276, mPaint);
						}		
			    	} 

			    	// Failure reason, checked in order: not stopping in a no-stop drive, emergency
			    	// brake use before column 7's station count, then past the station either the
			    	// station limit or a missed station. Anything else counts as a speed limit
			    	// breach.
			    	if(mGR.mPlayer.Gameover>0)
			    	{
			    		mCanvas[i].drawBitmap(mBit_popup0, 256, 128, mPaint);
			    		mPaint.setTextSize(42);
			    		if(M.CHALLENGE[mGR.noCh][4]==-2 && M.CHALLENGE[mGR.noCh][8]>0)
			    		{
			    			mPaint.setTextSize(32);
			    			mCanvas[i].drawText("Dont stop train.", 512, 256, mPaint);
			    		}
			    		else if(M.CHALLENGE[mGR.noCh][4]==-3 && M.CHALLENGE[mGR.noCh][7]>mGR.mPlayer.StationCount)
			    		{
			    			mPaint.setTextSize(32);
			    			mCanvas[i].drawText("You pressed emergency brake.", 512, 256, mPaint);
			    		}
			    		else if(mGR.mStatin>1)
			    		{
			    			if(M.CHALLENGE[mGR.noCh][7]<=mGR.mPlayer.StationCount)
			    				mCanvas[i].drawText("You Cross Max Station.", 512, 256, mPaint);
			    			else if(M.CHALLENGE[mGR.noCh][0]>0 || M.CHALLENGE[mGR.noCh][1]>0 || M.CHALLENGE[mGR.noCh][8]>0)
			    				mCanvas[i].drawText("You missed a station.", 512, 256, mPaint);
			    		}
			    		else
			    			mCanvas[i].drawText("You Cross Speed Limit.", 512, 256, mPaint);
			    	}
			    	// A negative Gameover shows the mission briefing; the help overlay shows only
			    	// when the game is neither lost nor briefing.
			    	if(mGR.mPlayer.Gameover<0)
			    	{
			    		Mission(i,x,y,z);
			    		mCanvas[i].drawBitmap(mBit_Mission, 450, 150, mPaint);
			    	}
			    	else if(mGR.isHelp)
			    		mCanvas[i].drawBitmap(mBit_Help, 0, 0, mPaint);
			    }
				// Station board: black 58 px text centred at x 128, the middle of the 256 px
				// canvas, using the same name choice as the dashboard.
				if(i==1)// station name board
				{	
					mPaint.setColor(Color.BLACK);	
					mPaint.setTextSize(58);
			    	if(M.CHALLENGE[mGR.noCh][6]>0) 
			    		mCanvas[i].drawText(M.NAME[mGR.mPlayer.Contry][mGR.mPlayer.StationCount%M.NAME[mGR.mPlayer.Contry].length], 128, 50, mPaint);	
			    	else mCanvas[i].drawText(M.NAME[mGR.mPlayer.Contry][mGR.mPlayer.rand%M.NAME[mGR.mPlayer.Contry].length], 128, 50, mPaint);
				}			 
 
			    break;
	        } 
        	// The bitmap is set on the texture and then replaced in the texture manager, so the
        	// plane shows this frame's drawing.
        	mTexture[i].setBitmap(mBitmap[i]);
        	mGR.getTextureManager().replaceTexture(mTexture[i]);
    	}
	
	 
	/**
	 * Writes the challenge row M.CHALLENGE[mGR.noCh] as lines of text on the popup. Each line
	 * starts centred at x 512 from y 220 and moves down 30 px; only the positive columns add
	 * lines.
	 */
	void Mission(int i,int x,int y, int z)
	{
		mCanvas[i].drawBitmap(mBit_popup0, 256, 128, mPaint); 
		int cx=512;
		int cy=220;
		int cz=30;
		mPaint.setTextSize(cz);	
	    
		if(M.CHALLENGE[mGR.noCh][0]>0) 
	    {
	    	// Column 0 counts hundreds of passengers, so 3 reads "Pick 300 Passenger"; column 1
	    	// works the same way for drops.
	    	mCanvas[i].drawText("Pick "+M.CHALLENGE[mGR.noCh][0]*100 + " Passenger", cx, cy, mPaint);		    	
	        	cy+=cz;
	    }
	    if(M.CHALLENGE[mGR.noCh][1]>0) 
        {
	    	mCanvas[i].drawText("Drop "+M.CHALLENGE[mGR.noCh][1]*100+ " Passenger", cx, cy, mPaint);
	        cy+=cz;
	    }
	    
	    if(M.CHALLENGE[mGR.noCh][2]>0) 
        {
            mCanvas[i].drawText("Do not drive above", cx, cy, mPaint);
            cy+=cz;	    
            // Column 2 is tens of km/h, so 6 reads "60 kmph", held for column 7's number of
            // stations.
            mCanvas[i].drawText(M.CHALLENGE[mGR.noCh][2]*10 + " kmph for "+ M.CHALLENGE[mGR.noCh][7]+ " stations.", cx, cy, mPaint);
            cy+=cz;	  
        }
	    
        if(M.CHALLENGE[mGR.noCh][3]>0) 
        {
	    	mCanvas[i].drawText("Make "+M.CHALLENGE[mGR.noCh][3]+" Perfect Stop", cx, cy, mPaint);
	        cy+=cz;	    		
	    	// Column 4 values -2 and -3 add whether the perfect stops must use the emergency brake
	    	// or avoid it.
	    	if(M.CHALLENGE[mGR.noCh][4]==-2)
	    	{
		    	mCanvas[i].drawText("using emergency brake", cx, cy, mPaint);
		        cy+=cz;
	    	}
	    	if(M.CHALLENGE[mGR.noCh][4]==-3)
	    	{
		    	mCanvas[i].drawText("without using emergency brake", cx, cy, mPaint);
		        cy+=cz;
	    	}
	    }
        if(M.CHALLENGE[mGR.noCh][4]>0) 
        {
    		if(M.CHALLENGE[mGR.noCh][4]==1) 
            {
    		mCanvas[i].drawText("Use Emergency brake once", cx, cy, mPaint);
    		cy+=cz;
    		mCanvas[i].drawText("to stop the train", cx, cy, mPaint);
            }				   
	        // Any positive column 4 moves down a line, even when it is not 1 and nothing was
	        // written.
	        cy+=cz;
	    }
        if(M.CHALLENGE[mGR.noCh][5]>0) 
    	{
	    	mCanvas[i].drawText("Blow Horn " + M.CHALLENGE[mGR.noCh][5] + " times before railway", cx, cy, mPaint);
	        cy+=cz;	  
	    	mCanvas[i].drawText("crossings, complete challenge", cx, cy, mPaint);
	        cy+=cz;	
	    }      
        if(M.CHALLENGE[mGR.noCh][6]>0) 
        {  
        	mCanvas[i].drawText("Stop Only At ", cx, cy, mPaint);
	            	// cy is an int, so the compound assignment truncates: 30*1.3 adds 39.
	            	cy+=cz*1.3;
		    cx=400;
		    // Left alignment and x 400 stay in effect for every later line in this call.
		    mPaint.setTextAlign(Paint.Align.LEFT);
			int no = M.CHALLENGE[mGR.noCh][6];
			int af = Math.abs(M.CHALLENGE[mGR.noCh][3])-1;
			// The list holds |column 5| names taken at index no*k+af. For example, column 6 = 3
			// and column 3 = 2 give af = 1, so the names come from indices 1, 4 and 7.
			for(int k=0; k<Math.abs(M.CHALLENGE[mGR.noCh][5]); k++)
			{ 
		    	mCanvas[i].drawText((k+1) +". "+ M.NAME[mGR.mPlayer.Contry][no*k+af], cx, cy, mPaint);
					cy+=cz;	    		  
			}  
	    }    
        if(M.CHALLENGE[mGR.noCh][8]>0) 
        {  
        	mCanvas[i].drawText("Drive for " + M.CHALLENGE[mGR.noCh][8] + " kms in one gameplay,", cx, cy, mPaint);
	        cy+=cz; 
    	// Column 4 = -1 asks the long drive to stop at every station; any other value asks it to
    	// stop at none.
    	if(M.CHALLENGE[mGR.noCh][4]==-1) 
    	{
    		mCanvas[i].drawText("Do no miss any station.", cx, cy, mPaint);
	        cy+=cz*1.3; 
    	}
    	else
    	{
	    mCanvas[i].drawText("without stopping at any station.", cx, cy, mPaint);
	    cy+=cz*1.3; 
    	}
	    }  
		// The "within N stations" line is added only when columns 2, 6 and 8 are all zero or less
		// and noCh is below 35.
		if(M.CHALLENGE[mGR.noCh][2]>0);
		else if(M.CHALLENGE[mGR.noCh][6]>0);
		else if(M.CHALLENGE[mGR.noCh][8]>0);
		else if((mGR.noCh<35))
    	{
	        mCanvas[i].drawText("within " + M.CHALLENGE[mGR.noCh][7] + " stations.", cx, cy, mPaint);
	        cy+=cz; 	
            
	        // Above challenge 5, pick or drop goals also add "without missing a station."
	        if(mGR.noCh>5) 
            if((M.CHALLENGE[mGR.noCh][0]>0) || (M.CHALLENGE[mGR.noCh][1]>0))
            {
            	mCanvas[i].drawText("without missing a station.", cx, cy, mPaint);
		        cy+=cz; 
            }
		} 				 	
	}
}
