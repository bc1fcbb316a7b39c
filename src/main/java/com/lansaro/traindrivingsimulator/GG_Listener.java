/*
 * Handles GreedyGame agent callbacks: when branded assets become available, it decodes the native
 * unit images for Start.units and hands them to the renderer's changeTrain. It then raises
 * response0, which Start.factch checks before fetching a float unit; the other callbacks only log.
 */
package com.lansaro.traindrivingsimulator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.greedygame.android.agent.IAgentListener;

import java.util.ArrayList;

class GG_Listener implements IAgentListener{
	public static boolean response0= false;
	
	@Override
	public void onProgress(int progress) { System.out.println("GreedyGame Sample Downloaded = " + progress +"%"); }

	@Override
	public void onPermissionsUnavailable(ArrayList<String> arg0) { System.out.println("onPermissionsUnavailable"); }

	@Override
	public void onAvailable() {
		System.out.println(" onAvailable  ");
		HTTRenderer.mStart.mGR.changeTrain(getBitmapByResid()) ;
		response0 = true;
	}

	@Override
	public void onUnavailable() { 
		System.out.println(" onUnavailable  ");
		System.out.println(" onUnavailable ");
	}
	
	/**
	 * Returns null before Start installs the agent; otherwise one slot per unit id, left null
	 * where no path is reported or decoding fails.
	 */
	public static Bitmap[] getBitmapByResid(){
    	Bitmap[] bit = null;
      	if (Start.ggAgent == null)
	        return null;
	    else
	    	bit = new Bitmap[3];
	    
	    if(bit != null) {
	        for(int i=0;i<bit.length;i++) {           
	            String brandedImagePath = Start.ggAgent.
	            		getNativeUnitPathById(Start.units[i]);
	            if(brandedImagePath != null)
	              bit[i]= BitmapFactory.decodeFile(brandedImagePath);
	        }         
	    }
	    return bit;
	  }
	
}
