/*
 * Holds app-wide settings as static fields that other classes read directly, filled from the
 * private "config" SharedPreferences file. getadscode copies each scalar key into its field with a
 * fallback default, getcanaux decodes a stored JSON channel list with Gson, and the editfire
 * methods write single values back. Writes go only to the preferences file, so a static field
 * reflects a write only after getadscode runs again. Callers must load the fields before reading
 * them, as the launch screen does in onCreate. getConnection separately reports whether an active
 * network is connected.
 */
package com.veldavia.france;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class NetworkConnection {
	  /**
	   * Returns false both when there is no active network (getActiveNetworkInfo gives null) and
	   * when one exists but is not connected, so callers treat both cases as offline.
	   */
	  public static boolean getConnection(Context context) {
			final ConnectivityManager connMgr = (ConnectivityManager)
	                context.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		return activeInfo != null && activeInfo.isConnected();
	  }
	  /**
	   * Every field from here to the end of the list except canaux is filled only by getadscode;
	   * until it runs, strings are null and ints are 0, and assigning a field directly is never
	   * persisted.
	   */
	  public static String defauicon;
	  public static String playerurl;
	  public static int prank;
	  public static String adsid;
	  public static String gdpr;
	  public static String prank_date;
	  public static String newserv;
	  public static String faceb;
	  public static String playeid;
	  public static String playstore;
	  public static String mediafire;
	  public static int currentads;
	  public static int nbrads;
	  public static int nbradsport;
	  public static int play;
	  public static int firsta;
	  public static int reward_virsion_local;
	  public static int failedrwd;
	  public static int otoload;
	  public static int code;
	  public static int user_code;
	  public static int ndrgrid;
	  public static int ndrgridgold;
	  public static int fire;
	  public static int fire2;
	  public static int localcode;
	  public static int firstgold;
	  public static int locked;
	  public static int hide;
	  public static int fab;
	  public static int nbrhide;
	  public static int fromreward;
	  public static int reward_virsion;
	  public static String messages;
	  public static int mainads;
	  /**
	   * Filled only by getcanaux, never by getadscode.
	   */
	  public static ArrayList<CanalGold> canaux;
	  public static String idbanner;
	  public static String idintertiel;
	  public static String idintertiel2;
	  public static String intertielId_Sport;
	  public static String intertielId_Sport2;
	  public static String BannerId_Sport;
	  public static String rewardvideo;
	  public static int open;
	  public static void getadscode(Context context)
	    {
		// Any exception, for instance a ClassCastException when a key was stored with another
		// type, is swallowed part-way: fields assigned before the failing read hold new values and
		// later ones keep their old ones.
		try{ 
			SharedPreferences settings =context.getSharedPreferences("config", Context.MODE_PRIVATE);
			// Missing keys fall back to the defaults given, so on a fresh install strings are
			// empty, mainads, code and locked start at 1, and fire and open start at 0.
			defauicon=settings.getString("defauicon", "");	
			// The field and its key have different names, as do several ad id fields below, so a
			// rename must change the key string and not just the field.
			adsid=settings.getString("intielid", "");
			gdpr=settings.getString("gdpr", "");
			idbanner=settings.getString("BannerId", "");
			idintertiel=settings.getString("intertielId", "");
			idintertiel2=settings.getString("intertielId2", "");
			playerurl=settings.getString("playerurl", "");
			playeid=settings.getString("playeid", "");
			BannerId_Sport=settings.getString("BannerId_Sport", "");
			rewardvideo=settings.getString("rewardvideo", "");
			intertielId_Sport=settings.getString("intertielId_Sport", "");
			intertielId_Sport2=settings.getString("intertielId_Sport2", "");
			playstore=settings.getString("playstore", "");
			mediafire=settings.getString("mediafire", "");
			faceb=settings.getString("faceb", "");
			currentads=settings.getInt("currentads",0);
			nbrads=settings.getInt("nbrads",1);
			nbradsport=settings.getInt("nbradsport",3);
			play=settings.getInt("play",3);
			firsta=settings.getInt("firsta",0);
			firstgold=settings.getInt("firstgold",0);
			mainads=settings.getInt("mainads",1);
			otoload=settings.getInt("otoload",0);
			fire=settings.getInt("fire",0);
			fire2=settings.getInt("fire2",0);
			locked=settings.getInt("locked",1);
			hide=settings.getInt("hide",1);
			fab=settings.getInt("fab",1);
			// The value the PIN dialog compares typed input against.
			code=settings.getInt("code",1);
			localcode=settings.getInt("localcode",1);
			user_code=settings.getInt("user_code",1);
			messages=settings.getString("messages","");
			prank_date=settings.getString("prank_date","");
			reward_virsion=settings.getInt("reward_virsion",1);
			failedrwd=settings.getInt("failedrwd",0);
			newserv=settings.getString("newserv","");
			open=settings.getInt("open",0);
			nbrhide=settings.getInt("nbrhide",1);
			fromreward=settings.getInt("fromreward",0);
			reward_virsion_local=settings.getInt("reward_virsion_local",0);
			ndrgrid=settings.getInt("ndrgrid",0);
			ndrgridgold=settings.getInt("ndrgridgold",0);
			prank=settings.getInt("prank",1);
			}catch(Exception ex)
		 {}
	    }	
	  public static void getcanaux(Context context)
	    {
		try{ 
			// An empty list is assigned first so that a failure before decoding leaves a non-null
			// list.
			canaux= new ArrayList<>();
			SharedPreferences mPrefs = context.getSharedPreferences("config",Context.MODE_PRIVATE);
				Gson gson = new Gson();
			    String json = mPrefs.getString("canaux", "");
			    // Gson returns null for the empty default string, so an absent "canaux" key
			    // replaces the empty list with null; malformed JSON throws instead, is swallowed,
			    // and leaves the empty list.
			    canaux = gson.fromJson(json, new TypeToken<List<CanalGold>>(){}.getType());
			
			}catch(Exception ex)
		 {
		 }
	    }	
	  /**
	   * Stores the value under "fire" with the asynchronous apply(); the static fire field is not
	   * changed, so it updates only on the next getadscode.
	   */
	  public static void editfire(int user,Context context)
		 {
			
			SharedPreferences settings =context.getSharedPreferences("config", Context.MODE_PRIVATE);
		       SharedPreferences.Editor editor = settings.edit();
		       editor.putInt("fire",user);
			   editor.apply();
		 }
	  /**
	   * Same as editfire, for the "fire2" key and field.
	   */
	  public static void editfire2(int user,Context context)
		 {
			
			SharedPreferences settings =context.getSharedPreferences("config", Context.MODE_PRIVATE);
		       SharedPreferences.Editor editor = settings.edit();
		       editor.putInt("fire2",user);
			   editor.apply();
		 }
	 
	}
