/*
 * Static fields here hold state for the whole process, such as selection mode flags, the list of
 * chosen image Uris and counters of how many are chosen.
 */
package advance.gallary.adapter;

import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

public class Util {

	
	View v;
	public static int ii=0;
	public static int []buckedid;
	public static int []imgPo;
	public static String []buckname;
	public static int positiomn1=0;
	public static int noofImage;
	public static int imagePo;
	public static String imgPath;	
	public static String buckname1;
	public static int totalimg;
	public static int image;
	/**
	 * Starts empty, and entries stay until removed, since a static field lasts as long as its
	 * class stays loaded.
	 */
	public static ArrayList<Uri> uri = new  ArrayList<Uri> ();
    public static ArrayList<String> path = new  ArrayList<String> ();
	public static boolean isMaxSelect = false;
	public static boolean isMinSelect = false;
	public static boolean isMultiSelect = false;
	public static int se;
	public static int i=0;
	/**
	 * The adapters reach this field as Utils.j, since Utils extends Util.
	 */
	public static int j=0;
	public static int AllP;
	public static int selected=0;
	
}
