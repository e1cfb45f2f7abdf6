/*
 * Shows one surah at a time as pages of glyph frames on a Canvas, and adds Urdu and English
 * translation forms, a Goto Aya form and six bookmark slots. loadSurah reads a surah resource into
 * chars. reset(offset) cuts one page of that text into frames and records where the page ends,
 * redraw paints the page into an offscreen image, and paint copies that image to the screen. Key
 * presses and horizontal drags turn pages, and pageStarts holds the start offset of each page
 * turned to, so going back returns to earlier starts. commandAction routes every command:
 * translation commands set lang, gsurah and gayah and call trans, next or previous, which choose a
 * 20-aya text file and hand it to loadText to fill the forms. Bookmarks go to records of the
 * "Bookmark" RecordStore, and because the forms, their fields and several counters are static,
 * each new ReadingPage replaces them for all code that reads them.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.rms.RecordStore;

public class ReadingPage extends Canvas implements CommandListener{     
     
    /**
     * Number of 32-px glyph rows that fit on a page, set by layoutRows and used by reset to size a
     * page.
     */
    int rowCount;           
    /**
     * Y of the first glyph row, chosen by layoutRows so the rows sit centred above the name bar
     * strip.
     */
    int topY;                
    /**
     * After reset, firstAya is the aya the page starts in and aya is the last aya completed on the
     * page, or firstAya when no aya ends on it.
     */
    int aya=1,firstAya=1;    
    /**
     * presx and presy hold the last pointer press; direc is 0 until a drag has fired its one page
     * turn.
     */
    public int presx=0,presy=0,direc=0;
    /**
     * The four bookmark fields carry a pending bookmark from a Save command to the list's OK
     * command, which writes them with saveBookmark.
     */
    public int bookmarkSurah;
    public int bookmarkAya;
    public int bookmarkRecord;
    public int bookmarkKind;
    public int sajdat=0;
    /**
     * Stack of Integer offsets into chars, one for each page turned to; the bottom entry is always
     * 0 after loadSurah.
     */
    Vector pageStarts = new Vector();
    boolean back=false;
    /**
     * True when the current page ends at the end of chars, which stops further forward turns.
     */
    boolean lastPage=false;
    SurahIndex owner;
    /**
     * Background made of 23-px cells of owner.tile, sized in init to cover the whole screen.
     */
    TiledLayer tiles;
    Sprite sprite;
    /**
     * Mutable image the size of the canvas; redraw draws every page here and paint only copies it.
     */
    Image offscreen;
    Image basmaImage; 
    /**
     * end is the offset just past the current page; mar is the height kept at the bottom for the
     * surah name bar, 23 or 0.
     */
    int end=0,mar=23;
     
    /**
     * sra is the surah shown by the newest page; it is static, so the translation and bookmark
     * code reads whichever page set it last.
     */
    public static int sra = -1,ayyy=0;
    Command continueCommand;
    Command gotoAyaCommand;
    Command saveBookmarkCommand;
    Command indexCommand;
    Command quitCommand;
    Command gotoOkCommand;
    Command gotoCancelCommand;
    Command urduCommand;
    Command englishCommand;
    Command urduOkCommand;
    Command urduCancelCommand;
    Command englishOkCommand;
    Command englishCancelCommand;
    Command urduNextCommand;
    Command englishNextCommand;
    Command urduPreviousCommand;
    Command englishPreviousCommand;
    public Image logo;
    Command bookmarkOkCommand;
    Command correctCommand;
    Command urduSaveBookmarkCommand;
    Command bookmarkCancelCommand;
    Command englishSaveBookmarkCommand;
    /**
     * Glyph frame indices of the current page, copied from chars by reset and given to the sprite
     * as its frame sequence.
     */
    int[] frames;
    /**
     * Whole surah as one char per byte read; value 0 marks the end of an aya.
     */
    char[] chars;
    /**
     * True when the basma image takes the first row of the current page.
     */
    boolean basma;
    /**
     * True while gotoAya sends synthetic key presses, so keyPressed skips the redraw of each page
     * passed over.
     */
    boolean stepping=false;
      
    /**
     * Six bookmark slots; the selected index picks the records written by saveBookmark.
     */
    List bookmarkList;
   /**
    * Set at the end of each constructor, so it always refers to the most recently built page.
    */
   static ReadingPage instance;
   Form gotoForm;
   /**
    * Static forms are rebuilt by every init, so after a new ReadingPage all code uses the new
    * forms and their listener is the new page.
    */
   public static Form urduForm;
   public static Form englishForm;
   public String gsurah;
   public String gayah;
   TextField gotoAyaField;
   /**
    * textField4 and textField2 hold surah and aya on the Urdu form; textField5 and textField3 hold
    * them on the English form.
    */
   public static TextField textField2;
   public static TextField textField3;
   public static TextField textField4;
   public static TextField textField5;
   /**
    * Either "urdu" or "english" when trans, next, previous and loadText run; it picks the field
    * pair, the file prefix and the target form.
    */
   public static String lang;
    /**
     * Holds only the literals "yes" and "no", so the == comparisons made on it below match by
     * reference.
     */
    public static String correct="no";
	public static String line2;
    public static Display display;  
    /**
     * Counts every translation line read since the class was loaded; nothing here resets it.
     */
    public static int lineCount=0;
    /**
     * surahs is the surah number that trans, next and previous work on; nsura is the aya count
     * getsuralength sets for surahs, 0 when it is outside 1 to 114.
     */
    public static int nsura=0,surahs=0;
    /**
     * The search string and replacement of the current pass of loadText's Urdu letter
     * substitution.
     */
    public static String _searchStr;
    public static String _replacementStr;
    // number of ayas per surah, used to check the Goto Aya input
    final int[] ayaCounts = {7, 286, 200, 176, 120, 165, 206, 75, 129, 109, 123, 111, 43, 52, 99, 128, 111, 110, 98, 135, 112,
            78, 118, 64, 77, 227, 93, 88, 69, 60, 34, 30, 73, 54, 45, 83, 182, 88, 75, 85, 54, 53, 89, 59, 37, 35, 38,
            29, 18, 45, 60, 49, 62, 55, 78, 96, 29, 22, 24, 13, 14, 11, 11, 18, 12, 12, 30, 52, 52, 44, 28, 28, 20, 56,
            40, 31, 50, 40, 46, 42, 29, 19, 36, 25, 22, 17, 19, 26, 30, 20, 15, 21, 11, 8, 8, 19, 5, 8, 8, 11, 11, 8, 3,
            9, 5, 4, 7, 3, 6, 3, 5, 4, 5, 6};
   
   /**
    * Builds all forms and commands through init and lays out the first page of owner.surah. Any
    * exception from init, such as the RuntimeException for a missing basma image, is printed and
    * leaves the page partly built, while instance is still set.
    */
   public ReadingPage(SurahIndex owner) {
     	try {
		// A missing image leaves logo null; the bookmark alerts then show no picture.
		logo = Image.createImage("/quran/Image/alert");
		}
		catch (IOException io) {
		
		}
        // owner must be set before init, which reads showNameBar, tile, glyphs and surah from it.
        this.owner=owner;
        
      	 try{
         init();
      }catch (Exception ex) {
         ex.printStackTrace();
        }
    instance=this;
        
    }
   
    public void init(){
     String s;
      // The correction command's label names the action that a press would switch to, based on the
      // current setting.
      if(correct=="no"){
     	s="Correct Urdu Letters";
     	}
     	else
     	s="Show Original Urdu";
    
    
        gotoForm = new Form("Goto Aya");
        gotoForm.setCommandListener(this);
        // NUMERIC fields take at most 3 characters, which is enough for aya numbers up to 286.
        gotoAyaField=new TextField("Enter Aya number:","",3,TextField.NUMERIC);
        gotoForm.append(gotoAyaField);
     
        gotoOkCommand = new Command("Ok", Command.OK, 0);
        gotoCancelCommand=new Command("Cancel",Command.OK,1);
        gotoForm.addCommand(gotoOkCommand);
	    
	    gotoForm.addCommand(gotoCancelCommand);
      
          // Urdu and English forms each hold a surah field followed by an aya field; loadText
          // rebuilds them in this same order.
          urduForm = new Form("Urdu Translation");
	    urduForm.setCommandListener(this);
	    textField4=new TextField("Enter Surah number:","",3,TextField.NUMERIC);
	    textField2=new TextField("Enter Aya number:","",3,TextField.NUMERIC);
	    urduForm.append(textField4);
	    urduForm.append(textField2);
	    urduOkCommand = new Command("Ok", Command.OK, 0);
	    urduNextCommand=new Command("Next Page",Command.OK,1);
	    urduPreviousCommand=new Command("Previous Page",Command.OK,2);
	    // correctCommand exists only on the Urdu form, since the letter substitution in loadText
	    // applies only to Urdu text.
	    correctCommand=new Command(s,Command.OK,3);
	     urduSaveBookmarkCommand=new Command("Save BookMark",Command.OK,4);
	    urduCancelCommand= new Command("Cancel",Command.OK,5);
	 
	    urduForm.addCommand(urduOkCommand);
	    urduForm.addCommand(urduCancelCommand);
	    urduForm.addCommand(urduNextCommand);
	    urduForm.addCommand(urduPreviousCommand);
	    urduForm.addCommand(correctCommand);
	    urduForm.addCommand(urduSaveBookmarkCommand);
	    
	   // Six slots map to record triples 2–4 up to 17–19 through the index*3+2 rule in
	   // commandAction.
	   String str[] = {"BookMark 1","BookMark 2","BookMark 3","BookMark 4","BookMark 5","BookMark 6"};
	    Image iimage[] = null;
	    try {
            // One image is shared by all six entries; if loading fails iimage stays null and the
            // list shows text only.
            Image mapImg = Image.createImage("/quran/Image/atest1");
   	   	 iimage = new Image[] {mapImg,mapImg,mapImg,mapImg,mapImg,mapImg};
	    }catch(IOException io){
		
		}
       	bookmarkList = new List("Implicit",List.IMPLICIT, str, iimage);
	   
	   bookmarkCancelCommand=new Command("Cancel",Command.CANCEL,0);
	    bookmarkOkCommand= new Command("OK",Command.OK,0);
	    bookmarkList.addCommand(bookmarkOkCommand);
	    bookmarkList.addCommand(bookmarkCancelCommand);
	    bookmarkList.setCommandListener(this);
	    
	    englishForm = new Form("English Translation");
	    englishForm.setCommandListener(this);
	    textField5=new TextField("Enter Surah number:","",3,TextField.NUMERIC);
	    textField3=new TextField("Enter Aya number:","",3,TextField.NUMERIC);
	    englishForm.append(textField5);
	    englishForm.append(textField3);
	    englishOkCommand = new Command("Ok", Command.OK, 0);
	    englishNextCommand=new Command("Next Page",Command.OK,1);
	     englishPreviousCommand=new Command("Previous Page",Command.OK,2);
	     englishSaveBookmarkCommand=new Command("Save BookMark",Command.OK,3);
	    englishCancelCommand= new Command("Cancel",Command.OK,4);
	       
	 
	  
	    englishForm.addCommand(englishOkCommand);
	    englishForm.addCommand(englishNextCommand);
	    englishForm.addCommand(englishPreviousCommand);
	    englishForm.addCommand(englishCancelCommand);
	    englishForm.addCommand(englishSaveBookmarkCommand);
    
      // The canvas's own commands are routed to the same commandAction as the forms and the list.
      setCommandListener(this);
        // mar must be set before layoutRows() below, since the row layout subtracts it.
        if(owner.showNameBar)
         mar=23;
        else
         mar=0;
        continueCommand = new Command("Continue", Command.OK, 0);
        gotoAyaCommand = new Command("Goto Aya", Command.OK, 1);
        saveBookmarkCommand = new Command("Save Bookmark", Command.OK, 2);
        indexCommand = new Command("Index", Command.OK, 3);
        urduCommand = new Command("Urdu Translation", Command.OK, 4);
        englishCommand = new Command("English Translation", Command.OK, 5);
       	quitCommand = new Command("Quit", Command.OK, 6);
       	
        
        addCommand(continueCommand);
        addCommand(gotoAyaCommand);
        addCommand(saveBookmarkCommand);
        addCommand(indexCommand);
	    addCommand(quitCommand);	
	    addCommand(urduCommand);
	    addCommand(englishCommand);
	    
	    
		layoutRows();
		try{basmaImage = Image.createImage("/quran/Image/bism");
		}catch(IOException io) {
			throw new RuntimeException(io.toString());
		}
		// One extra column and row covers the remainder of the screen; on a 176 x 208 screen this
		// gives 176/23+1 = 8 columns and 208/23+1 = 10 rows.
		tiles=new TiledLayer((getWidth()/23)+1,(getHeight()/23)+1, owner.tile, 23, 23);
	    // Every cell uses tile 1 of owner.tile, so the background is a uniform repeat of that
	    // tile.
	    tiles.fillCells(0,0,tiles.getColumns() , tiles.getRows(), 1);
	    tiles.setPosition(0,0);
	    
	    offscreen = Image.createImage(getWidth(), getHeight());
        // Each glyph frame is 14 px wide and 27 px tall; redraw places them 14 px apart in 32-px
        // rows.
        sprite = new Sprite(owner.glyphs, 14, 27);
     	loadSurah(owner.surah);   
    	// sra must hold the new surah before reset(0), which reads it to decide whether the first
    	// page gets the basma row.
    	sra=owner.surah;
    	reset(0);
    	redraw();
       
		
	 	}
	/**
	 * Writes sra into textField3 and textField2, and ayyy into textField5 and textField4. It needs
	 * init to have run, because the static fields are created there.
	 */
	public static void fillTranslationFields(){
	    	
	    	textField3.setString("" +sra);
	    	textField5.setString("" +ayyy);
        textField2.setString("" +sra);
	    	textField4.setString("" +ayyy);
	 	
	    
	    }
 
    /**
     * Handles the commands of the canvas, the three forms and the bookmark list in one chain of
     * equals tests, so each command object must belong to only one branch.
     */
    public void commandAction(Command c, Displayable d) {
    	if(c.equals(quitCommand))
    	{
          Quran.quitApp();
    	}
    	else if(c.equals(indexCommand))
    	{
        Quran.instance.display.setCurrent(owner);
        
    	}
        
    	else if(c.equals(gotoAyaCommand))
    	{ 
       
        Quran.instance.display.setCurrent(gotoForm);
    
    	}
	    else if(c.equals(urduCommand))
    	{ 
           // The form is shown first; trans then fills it from the current surah and the last aya
           // completed on this page.
           Quran.instance.display.setCurrent(urduForm);
			    lang="Urdu";
			    textField5.setString("" +sra);
			    textField3.setString("" +aya);
			    textField4.setString("" +sra);
			    textField2.setString("" +aya);
                  lang="urdu";
                
			    // trans works from gsurah and gayah, so they are copied from the fields that were
			    // just set.
			    gsurah =textField4.getString();
			    
			    gayah=textField2.getString();
            	trans();
       
    	}
	    else if(c.equals(englishCommand))
    	{ 
       Quran.instance.display.setCurrent(englishForm);
			   
			    textField5.setString("" +sra);
			    textField3.setString("" +aya);
			    textField4.setString("" +sra);
			    textField2.setString("" +aya);
           	    lang="english";
              
			    gsurah =textField5.getString();
			    
			    gayah=textField3.getString();
           
            trans();
       
    	}
	    
	    else if(c.equals(saveBookmarkCommand))
		{
		    	// The page's surah and last completed aya are held until an entry is chosen in the
		    	// list; nothing is stored if the list is cancelled.
		    	bookmarkSurah=sra;
		    	bookmarkAya=aya;
		    	bookmarkKind=1;
		    	Quran.instance.display.setCurrent(bookmarkList);
				}
		
	     else if(c.equals(gotoOkCommand))
		{
		 
		  // An empty field does nothing and leaves the form on screen.
		  if(gotoAyaField.getString().equals(""))
		   	return;
		   	// Example: in surah 1 (7 ayas) an entry of 8 shows an alert that stays until dismissed
		   	// and then returns to gotoForm.
		   	if(Integer.parseInt(gotoAyaField.getString())>ayaCounts[sra-1])
		   	{
		    	Alert al=new Alert("Error","Aya number must be lower or equal to "+ayaCounts[sra-1],null,AlertType.ERROR);
		    	al.setTimeout(Alert.FOREVER);
		    	Quran.instance.display.setCurrent(al,gotoForm);
		    	return;
			}    
		 	// Values of 0 or less make gotoAya return at once, so the form stays on screen.
		 	gotoAya(Integer.parseInt(gotoAyaField.getString()));
		}
       
	     else if(c.equals(gotoCancelCommand))
		{
                    
		  Quran.instance.display.setCurrent(this);
			    
		}
	     else if(c.equals(urduCancelCommand))
		{
			    // Cancel on a translation form returns to the index screen, not to the reading
			    // page.
			    Quran.instance.display.setCurrent(owner);
                      }
                      
	     else if(c.equals(englishCancelCommand))
		{
			   
			    Quran.instance.display.setCurrent(owner);
			    
			    
		}
			
		 else if(c.equals(urduOkCommand))
		{
                    
		lang="urdu";
               
		    	gsurah = textField4.getString();
		    	
		    	gayah =  textField2.getString();
		    	
			trans();
		  	
			   
			    
		}
		 else if(c.equals(englishOkCommand))
		{
		     
		lang="english";
		    	// The Urdu fields are set equal to the English ones, so both forms show the same
		    	// position.
		    	textField4.setString(textField5.getString());
		    	textField2.setString(textField3.getString());
		    	gsurah = textField5.getString();
		    	
		    	gayah =  textField3.getString();
		   
			trans();
		  	
			   
			    
		}
	     else if(c.equals(urduNextCommand)||c.equals(englishNextCommand))
		{
		    // Both forms share next and previous, which pick their field pair by the lang set
		    // earlier.
		    next();  
		}
	     else if(c.equals(urduPreviousCommand)||c.equals(englishPreviousCommand))
		{
		    previous();  
			
		}
		else if(c.equals(urduSaveBookmarkCommand))
		{
				// The Urdu form's values are bookmarked as kind 2, the English form's as kind 3
				// and the reading page's as kind 1.
				bookmarkKind=2;
		    	// An empty surah or aya field is ignored.
		    	if(textField4.getString().equals("")||textField2.getString().equals(""))
		    		return;
		    	bookmarkSurah=Integer.parseInt(textField4.getString());
		    	bookmarkAya=Integer.parseInt(textField2.getString());
		    	Quran.instance.display.setCurrent(bookmarkList);
		    	
		}  
	   else if(c.equals(correctCommand))
		{
		   
		   // Toggles the setting and stores it in record 1 of "Bookmark": "1" when switched to
		   // "no" and "2" when switched to "yes".
		   if(correct=="yes")
		   {
		     correct="no";
		    	try{
		    	 
		    		// setRecord needs record 1 to exist already; otherwise it throws, the catch
		    		// drops the error and only the in-memory setting changes.
		    		RecordStore r = RecordStore.openRecordStore("Bookmark",true);
		    	 	r.setRecord(1,("1").getBytes(),0,("1").getBytes().length);
		    		
		    		r.closeRecordStore();
		    		}
		    		catch(Exception e){
		    		}
		   }
		   else 
		   {
		   correct="yes";
		   try{
		    	 
		    		RecordStore r = RecordStore.openRecordStore("Bookmark",true);
		    	 	r.setRecord(1,("2").getBytes(),0,("2").getBytes().length);
		    		
		    		r.closeRecordStore();
		    		}
		    		catch(Exception e){
		    		}
		   }
		        
                        // The surah is taken from the Urdu field, or from the English one when
                        // that is empty; the aya is taken the same way.
                        lang="urdu";
		    	if(!textField4.getString().equals("")){
		    		
		    		textField5.setString(textField4.getString());
		    		gsurah = textField5.getString();
		    	}
		    	 else if(!textField5.getString().equals("")){
			  	textField4.setString(textField5.getString());
				gsurah = textField4.getString();
		        } 
		       
		    	 if(!textField2.getString().equals("")){
                         textField3.setString(textField2.getString());
		    		gayah = textField3.getString();
		    	}else{
		    		textField2.setString(textField3.getString());
		    		gayah =  textField2.getString();
		    	}
		
		       // A new ReadingPage is built so its init() rebuilds correctCommand with the label that
		       // matches the new setting. urduForm is then shown again.
		       Quran.instance.display.setCurrent(new ReadingPage(owner));
			    
			    Quran.instance.display.setCurrent(urduForm);
			    // The new page's init replaced textField4 and textField2 with new objects, so the
			    // values saved in gsurah and gayah are written back into them before trans.
			    textField4.setString(gsurah);
			    textField2.setString(gayah);
		
			    trans();                   
		}
		else if(c.equals(bookmarkCancelCommand))
		{
    
		    Quran.instance.display.setCurrent(owner);

		}  
		else if(c.equals(bookmarkOkCommand))
		{
		    // Bookmark slot n (counted from 0) is written to records 3n+2, 3n+3 and 3n+4: surah,
		    // aya and kind. Record 1 is left for the correction setting.
		    bookmarkRecord=bookmarkList.getSelectedIndex()*3+2; 
		    // Example: choosing "BookMark 3" gives index 2, so surah, aya and kind go to records
		    // 8, 9 and 10.
		    saveBookmark(bookmarkSurah,bookmarkAya,bookmarkKind);
		}
		else if(c.equals(englishSaveBookmarkCommand))
		{
				bookmarkKind=3;
		    	if(textField5.getString().equals("")||textField3.getString().equals(""))
		    		return;
		    	bookmarkSurah=Integer.parseInt(textField5.getString());
		    	bookmarkAya=Integer.parseInt(textField3.getString());
		    	Quran.instance.display.setCurrent(bookmarkList);
		}
		
    }
   
   /**
    * Loads surah num into chars, puts the page stack back to a single start at offset 0, and
    * redraws the name bar image; it does not lay out a page, so reset must follow.
    */
   public void loadSurah(int num) {
		pageStarts.removeAllElements();
		aya = 1;
		pageStarts.addElement(new Integer(0));
		StringBuffer sb = new StringBuffer();
		int i;
	
			// The name has no leading slash, so it is resolved relative to this class's package. A
			// missing resource gives null, the read then throws, and the method returns with chars
			// and basma unchanged.
			InputStream is = getClass().getResourceAsStream("data/" + num);
			try{
			while ((i = is.read()) != -1) {
			// Each byte becomes one char from 0 to 255, used directly as a sprite frame index, and
			// 0 ends an aya.
			sb.append((char)i);
			}
			is.close();
			}catch(Exception ex){
			return;
			}
			// Surah 9 alone has no basma; reset applies the same rule by reading sra.
			if(num!=9)	
				basma=true;
			else
				basma=false;
				
			chars = sb.toString().toCharArray();
			// The name bar image starts as a copy of owner.nameBar, then a 75 x 17 region of
			// owner.indexImage chosen by owner.column and owner.row is drawn at (7, 2). For column
			// 1 and row 0 the region starts at x = width-90, y = 5.
			owner.surahNameBar.getGraphics().drawImage(owner.nameBar,0,0,0);
	    	owner.surahNameBar.getGraphics().drawRegion(owner.indexImage,owner.getWidth()-15-(owner.column-1)*75-75,owner.row*20+5,75,17,  0, 7, 2, 0);
	      
    }
    
    
    /**
     * Renders the current page into offscreen and asks for a repaint. frames must be set by reset
     * first, and Sprite.setFrameSequence does not accept an empty array.
     */
    public void redraw(){
           // With this sequence set, setFrame(i) below shows the glyph frames[i].
           sprite.setFrameSequence(frames);
            Graphics g = offscreen.getGraphics();
            
            g.setColor(0xffffff);
            g.fillRect(0, 0, getWidth(), getHeight());
            tiles.paint(g);
            g.setColor(102,153,102);
            g.drawRect(2,2,getWidth()-5,getHeight()-5);
		// With mar not 0, a 21-px green strip is filled near the bottom and the name bar image is
		// centred in it as if 90 px wide.
		if(mar!=0){
		  g.fillRect(4,getHeight()-25,getWidth()-8,21);
		   g.drawImage(owner.surahNameBar,Math.abs(getWidth()-90)/2,getHeight()-4,Graphics.BOTTOM|Graphics.LEFT);
		}
            
	       g.drawRect(0, 0, getWidth()-1,getHeight()- 1);
           	int y = topY+1;
           
		// The basma image is centred as if 116 px wide, on the first row at topY+1.
		if(basma)	
		    g.drawImage(basmaImage,Math.abs(getWidth()-116)/2, y, 0x0);
		// The page's glyphs, 14 px apart from the right, in 32-px rows under the basma row.
		int cols = (getWidth() - 8) / 14, right = (getWidth() + cols * 14) / 2;
		if(basma)
		    y += 32;
		// Example: on a 176-px screen cols = 168/14 = 12 and right = (176+168)/2 = 172, so glyph 0
		// is at x = 158, glyph 11 at x = 4, and glyph 12 starts the next row.
		for (int i = 0; i < frames.length; i++) {
		    sprite.setFrame(i);
		    sprite.setPosition(right - (i % cols + 1) * 14, y + (i / cols) * 32 + 2);
		    sprite.paint(g);
		}
             	
		    // Only the offscreen image changes here; paint copies it to the screen when the
		    // repaint is serviced.
		    repaint();
    }

    /**
     * Lays out the page that starts at offset num of chars: the whole ayas that fit in rowCount
     * rows (the first row left to the basma on the surah's first page, except in surah 9), or the
     * part of one aya that fits when it is longer than a page. Frame 0 ends an aya.
     */
    public void reset(int num) {
        // Only the page that starts at offset 0 gets the basma, and surah 9 never does.
        basma = num == 0 && sra != 9;
        // Glyph capacity of the page: with 6 rows and 12 columns it is 72, or 60 when the basma
        // takes a row.
        int max = (rowCount - (basma ? 1 : 0)) * ((getWidth() - 8) / 14);
        firstAya = 1;
        // firstAya is 1 plus the number of aya ends before num; example: chars 5,6,0,7,0 and num 3
        // give firstAya 2.
        for (int i = 0; i < num; i++)
            if (chars[i] == 0)
                firstAya++;
        aya = firstAya;
        end = num;
        // Scans at most max glyphs. Each 0 found moves end just past it and sets aya to the number
        // of the aya it closes, so the page ends on a whole aya.
        for (int i = num, n = firstAya; i < chars.length && i < num + max; i++)
            if (chars[i] == 0) {
                aya = n++;
                end = i + 1;
            }
        // No aya end in the window means the aya is longer than a page, so the page is filled
        // completely. Reaching the end of the surah takes the remainder as well, including
        // anything after the last 0.
        if (end == num || num + max >= chars.length)
            end = Math.min(num + max, chars.length);
        // A page that reaches the end of chars stops LEFT from adding another page.
        lastPage = end == chars.length;
        frames = new int[end - num];
        for (int i = 0; i < frames.length; i++)
            frames[i] = chars[num + i];
    }

    /**
     * LEFT, or 2626 from a drag, turns to the next page unless the surah ends on this one; RIGHT,
     * or 121212, back to the previous one. pageStarts keeps the start offset of each page turned
     * to.
     */
    protected void keyPressed(int keyCode) {
        // The two drag codes are mapped before getGameAction, so they are never passed to it as
        // device key codes.
        int action = keyCode == 2626 ? LEFT : keyCode == 121212 ? RIGHT : getGameAction(keyCode);
        if (action == LEFT && !lastPage) {
            // The new page starts where the current one ends, and that offset is pushed so RIGHT
            // can return to it.
            pageStarts.addElement(new Integer(end));
            reset(end);
        } else if (action == RIGHT && pageStarts.size() > 1) {
            // The top entry is the current page's start; removing it leaves the previous page's
            // start on top. With a single entry the first page is showing and RIGHT does nothing.
            pageStarts.removeElementAt(pageStarts.size() - 1);
            reset(((Integer) pageStarts.lastElement()).intValue());
        } else
            return;
        // During gotoAya's stepping only the final page is drawn.
        if (!stepping)
            redraw();
    }
    
    /**
     * Clears the screen and copies the page that redraw prepared; no layout is done here.
     */
    protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(offscreen, 0, 0, 0);
    }
    
    void layoutRows(){
        // Example: height 208 with the name bar gives (208-25)/32 = 5 rows, and topY =
        // (208-(23+160))/2+2 = 14.
        rowCount=(getHeight()-(2+mar))/32;
        topY=(getHeight()-(mar + (rowCount << 5)))/2+2;
	
	}
    
     
	  /**
	   * The records bookmarkRecord..bookmarkRecord+2 must already exist, because setRecord does not
	   * create records. A failure shows the error alert instead.
	   */
	  void saveBookmark(int sura,int ayaNum,int kind){
		    // The alert stays until the user dismisses it, then owner is shown.
		    Alert alt=new Alert("BookMark","",logo,null);
		    alt.setTimeout(Alert.FOREVER);
		    try{					
			
			RecordStore r = RecordStore.openRecordStore("Bookmark",true);
		
		    	// Each value is stored as the bytes of its decimal text, so surah 2, aya 255, kind
		    	// 1 become "2", "255" and "1".
		    	r.setRecord(bookmarkRecord,(""+sura).getBytes(),0,(""+sura).getBytes().length);
		    	r.setRecord(bookmarkRecord+1,(""+ayaNum).getBytes(),0,(""+ayaNum).getBytes().length);  	 
		    	r.setRecord(bookmarkRecord+2,(""+kind).getBytes(),0,(""+kind).getBytes().length);  	 
		    	r.closeRecordStore();
		    	// Each path builds a fresh ReadingPage, so the reading view starts again from owner's
		    	// state, and shows the alert, then owner. No screen is set before the alert, as it
		    	// would replace it.
		    	new ReadingPage(owner);
		    
		    	alt.setString("Alhamdhulillah, Bookmark set!");
		    	Quran.instance.display.setCurrent(alt,owner);
		   
		    }catch(Exception e){
		    	e.printStackTrace();
		    	alt.setString("Allahu Akbar! Error setting Bookmark!!");
			new ReadingPage(owner);
		    	Quran.instance.display.setCurrent(alt,owner);
		    	
		    }
		    	
		}
    
     /**
      * Steps one key press at a time until aya or firstAya reaches the target. Each press must move
      * aya forward (LEFT) or firstAya back (RIGHT), or the loop cannot end. stepping is true only
      * while these synthetic presses run.
      */
     void gotoAya(int an){
        
	// Zero or negative targets return before the screen is switched.
	if(an<=0)
	    return;
	// An aya between firstAya and aya needs no stepping, and only the current screen is shown.
	if(an>aya)
	{
	    // LEFT turns one page at a time; aya grows with each turn until it reaches an.
	    while (aya < an)
	    {
		stepping = true;
		keyPressed(getKeyCode(LEFT));
	    }
	    redraw();
	}
	else if(an<firstAya)
	{
	      // RIGHT pops pages until the page's first aya is at or before an.
	      stepping = true;
	      while (firstAya>an)
	      {
	      keyPressed(getKeyCode(RIGHT));
	      }
	      redraw();
	
	       
	}
	
	// stepping is cleared on every path that gets this far, so later key presses redraw again.
	stepping = false;
	Quran.instance.display.setCurrent(this);
		
    }
		// a translation file holds up to 20 ayas and is named after its first aya
		void trans(){
		    
		    	// Parses the aya and surah text, picks the file holding that aya and loads it into
		    	// the forms through loadText. It reads lang, gsurah and gayah, so callers set
		    	// those first.
		    	String lg;
		    	
		    	
		    	int ayaNum;
		    	
		    	if(lang.equals("urdu"))
		    		lg="u";
		    	else
		    		lg="e";
		    	// An empty surah or aya field is ignored, as the Goto Aya form does.
		    	if(gayah.equals("")||gsurah.equals(""))
		    		return;
		    	// Both values are parsed from text, so a non-number throws NumberFormatException
		    	// to the caller.
		    	ayaNum=Integer.parseInt(gayah);
		    	surahs=Integer.parseInt(gsurah);
	     // By the counts in getsuralength, every listed surah has at most 20 ayas, so its single
	     // file "_1" covers any aya number.
	     switch (surahs) {
	    	case 1:
	    	case 49:
	    	case 60:
	    	case 61:
	    	case 62:
	    	case 63:
	    	case 64:
	    	case 65:
	    	case 66:
	    	case 73:
	    	case 82:
	    	case 86:
	    	case 87:
	    	case 90:
	    	case 91:
	    	case 93:
	    	case 94:
	    	case 95:
	    	case 96:
	    	case 97:
	    	case 98:
	    	case 99:
	    	case 100:
	    	case 101:
	    	case 102:
	    	case 103:
	    	case 104:
	    	case 105:
	    	case 106:
	    	case 107:
	    	case 108:
	    	case 109:
	    	case 110:
	    	case 111:
	    	case 112:
	    	case 113:
	    	case 114:
	    	// The name is built from gsurah as typed; example: lang "urdu" and surah "1" give
	    	// "u1_1.txt".
	    	String fname=lg+gsurah+"_"+"1"+".txt";
	    	try{
	    		
		    loadText(fname);
		   
		    }
	    	catch(IOException ioe){
			
			// A missing file leaves the forms holding only their input fields.
			return;
	    	
		    	
		    }
	    	break;
	    	// The file starts at the first aya of the aya's 20-aya block, ((ayaNum-1)/20)*20+1;
	    	// example: aya 45 in surah 2 in English gives "e2_41.txt".
	    	default: 
	    	// Aya numbers of 0 or less also land here and load the first file.
	    	if(ayaNum<21)
	    	{           
		       fname=lg+gsurah+"_"+"1"+".txt";
		       try{
		    		
		    	loadText(fname);
		    	
		       }
		      catch(IOException ioe){
			
				return;
	    		}
	    	}
	    	
	    	else if (ayaNum>20&&ayaNum<41)
	    	{
		     	fname=lg+gsurah+"_"+"21"+".txt"; 
		     	try{
		    	loadText(fname);
		    	}catch(IOException ioe){
			
				return;
	    		}
			}
	    	else if (ayaNum>40&&ayaNum<61)
	    	{
			fname=lg+gsurah+"_"+"41"+".txt"; 
			try{
		    	loadText(fname);
		    	}catch(IOException ioe){
			
				return;
		    	}
			}
		else if (ayaNum>60&&ayaNum<81)
		{
		     fname=lg+gsurah+"_"+"61"+".txt"; 
		     try{
		    	loadText(fname);
		    	}catch(IOException ioe){
			
				return;
	    			}
			}
		else if (ayaNum>80&&ayaNum<101)
		{
			fname=lg+gsurah+"_"+"81"+".txt";
			try{
		    	loadText(fname);
		    	}catch(IOException ioe){
			
				return;
	    		}
	    		
		}
	    	else if (ayaNum>100&&ayaNum<121)
	    	{
			fname=lg+gsurah+"_"+"101"+".txt"; 
			try{
		    	loadText(fname);
		    	}catch(IOException ioe){
			
				return;
	    		}
	    		
		}
	    	else if (ayaNum>120&&ayaNum<141)
	    	{
			fname=lg+gsurah+"_"+"121"+".txt"; 
			
			try{
		    	loadText(fname);
		    	}catch(IOException ioe){
			
				return;
	    		}
		}
		else if (ayaNum>140&&ayaNum<161)
		{
			fname=lg+gsurah+"_"+"141"+".txt"; 
			try{
		    	loadText(fname);
		    	}catch(IOException ioe){
			
				return;
	    		}
			}
		else if (ayaNum>160&&ayaNum<181)
		{
			fname=lg+gsurah+"_"+"161"+".txt"; 
			try{
		    	loadText(fname);
		    	}catch(IOException ioe){
			
				return;
	    		}
			}
		else if (ayaNum>180&&ayaNum<201)
		{
			fname=lg+gsurah+"_"+"181"+".txt"; 
			try{
		    	loadText(fname);
		    	}catch(IOException ioe){
			
				return;
	    		}
		}
		else if (ayaNum>200&&ayaNum<221)
		{
			fname=lg+gsurah+"_"+"201"+".txt";
			try{
		    	loadText(fname);
		    	}catch(IOException ioe){
			
				return;
	    		} 
		}
		else if (ayaNum>220&&ayaNum<241)
		{
			fname=lg+gsurah+"_"+"221"+".txt"; 
			try{
		    	loadText(fname);
		    	}catch(IOException ioe){
			
				return;
	    	}
			 
		}
		else if (ayaNum>240&&ayaNum<261)
		{
			fname=lg+gsurah+"_"+"241"+".txt"; 
			try{
		    	loadText(fname);
		    	}catch(IOException ioe){
			
				return;
	    		}
				
		}
		else if (ayaNum>260&&ayaNum<281)
		{
			fname=lg+gsurah+"_"+"261"+".txt"; 
			
			try{
		    	loadText(fname);
		    	}catch(IOException ioe){
			
				return;
	    		}	
		}
		else if (ayaNum>280&&ayaNum<287)
		{
			// The last block stops at aya 286; a larger number matches no branch and nothing is
			// loaded.
			fname=lg+gsurah+"_"+"281"+".txt"; 
			 
			try{
		    	loadText(fname);
		    	}catch(IOException ioe){
			
				return;
	    		}
		}
	    	}
	    }
	    	   
	/**
	 * Rebuilds both forms with the two input fields at the top before the text lines are added.
	 * The heading line is chosen by the value already in textField2 or textField3, so callers must
	 * set those fields before calling this. A missing file throws IOException once the forms hold
	 * only their fields.
	 */
	private void loadText(String filename) throws IOException {
	// done makes the heading line appear at most once per call.
	int m;
	boolean done=false;
	urduForm.deleteAll();
	englishForm.deleteAll();
    	englishForm.append(textField5);
	    englishForm.append(textField3);
	    urduForm.append(textField4);
	    urduForm.append(textField2);
	// As in loadSurah, the name is resolved relative to this class's package.
	InputStream in = getClass().getResourceAsStream(filename);
	if(in==null)
		throw new IOException("No translation file "+filename);
	InputStreamReader isr = new InputStreamReader(in,"UTF-8");
	// readLine returns null only at end of input, so every line, empty ones included, becomes a
	// form item.
	while((line2 = readLine(isr))!=null){
	lineCount++;
	 
	// textField2 is parsed on every line before lang is checked, so it must hold a number even in
	// English mode.
	if(Integer.parseInt(textField2.getString())<21&&(lang.equals("urdu"))&&surahs!=9&&!done){
	line2="\u0627\u0644\u0644\u06c1 \u06a9\u06d2 \u0646\u0627\u0645 \u0633\u06d2 \u0634\u0631\u0648\u0639 \u062c\u0648 \u0646\u06c1\u0627\u064a\u062a \u0645\u06c1\u0631\u0628\u0627\u0646 \u0631\u062d\u0645 \u0648\u0627\u0644\u0627"+"\n"+line2;
	done=true;
	}
	// replace Urdu digits and letters by substitutes, one pair per pass
	if((lang.equals("urdu"))&&correct=="yes"){
	// Each pass replaces every occurrence of one search string by its replacement, in order, so
	// later passes work on the output of earlier ones.
	for(int i=0;i<25;i++){
				if((i+1)==1){
				_searchStr="\u06f0";
				_replacementStr="0";}
				if((i+1)==2){
				_searchStr="\u06f1";
				_replacementStr="1";}
			if((i+1)==3){
				_searchStr="\u06f2";
				_replacementStr="2";}
			if((i+1)==4){
				_searchStr="\u06f3";
				_replacementStr="3";}
				if((i+1)==5){
				_searchStr="\u06f4";
				_replacementStr="4";}
			if((i+1)==6){
				 _searchStr="\u06f5";
				_replacementStr="5";}
			if((i+1)==7){
				_searchStr="\u06f6";
				_replacementStr="6";}
			if((i+1)==8){
				 _searchStr="\u06f7";
				_replacementStr="7";}
			if((i+1)==9){
				_searchStr="\u06f8";
				_replacementStr="8";}
			if((i+1)==10){
				_searchStr="\u06f9";
				_replacementStr="9";}
			if((i+1)==11){
				_searchStr="\u06c1";
				_replacementStr="\u0647";}
			if((i+1)==12){
				 _searchStr="\u06be";
				 _replacementStr="\u0647";}
			if((i+1)==13){
				_searchStr="\u0688";
				_replacementStr="<'";}
			if((i+1)==14){
				_searchStr="\u06d2";
				 _replacementStr=">";}
			if((i+1)==15){
				 _searchStr="\u06ba";
				  _replacementStr="u";}
			if((i+1)==16){
				 _searchStr="\u060c";
				  _replacementStr=",";}
			if((i+1)==17){
				 _searchStr="\u06d4";
				  _replacementStr="-";}
			if((i+1)==18){
				 _searchStr="\u06c3";
				_replacementStr="\u0629";}
			if((i+1)==19){
				 _searchStr="\u0691";
				_replacementStr="\u0631'";}
			if((i+1)==20){
				 _searchStr="\u0654";
				_replacementStr="\u0621";}
			if((i+1)==21)
				{_searchStr="\u06e1";
				_replacementStr="";
			    }
			if((i+1)==22){
				_searchStr="\u0679";
				_replacementStr="\u00fb";}
			if((i+1)==23){
				_searchStr="\u0653";
				_replacementStr="";}
			if((i+1)==24)
				{ _searchStr="\u0651";
				_replacementStr="";}
				
			
			
		// Example: line "abcab" with search "ab" and replacement "x" finds 0, then 3, and builds
		// "x" + "c" + "x" = "xcx".
		StringBuffer result = new StringBuffer();
		m=line2.indexOf(_searchStr);
		int rep=0;
		int len=_searchStr.length();
		while(m!=-1)
		{
			result.append(line2.substring(rep,m)).append(_replacementStr);
			rep=m+len;
			m=line2.indexOf(_searchStr,rep);
		}
		
			result.append(line2.substring(rep,line2.length()));
			line2=result.toString();
		
		
	}
	
	
		
	
	}
	
	// Each line is appended as its own item ending in a newline, to the form that matches lang.
	if((lang.equals("urdu")))
	{
	urduForm.append(line2+"\n");
	}
	else  if(lang.equals("english")){
	
		
	     // The English heading is a separate item added before the first line, chosen by the
	     // English aya field.
	     if(Integer.parseInt(textField3.getString())<21&&surahs!=9&&!done)
	{
	englishForm.append("Allah - beginning with the name of - the Most Gracious, the Most Merciful"+"\n");
	done=true;
	}
	englishForm.append(line2+"\n");
	}
	
	}
	
	 // The reader is closed only when all lines were read; an exception thrown inside the loop
	 // leaves it open.
	 isr.close();
	
	
	}
    
    /**
     * Reads one line one char at a time, drops '\r' and stops at '\n'. Example: "ab\r\ncd" gives
     * "ab", then "cd", then null; a last line without '\n' is still returned.
     */
    private static String readLine(InputStreamReader ir) throws IOException
	    {

	int ch=0;
	if ((ch=ir.read())==-1)
		return null;
	StringBuffer buf=new StringBuffer("");
	while (ch!=-1)
	{
	
	if (ch=='\n') break;
		
	if(ch!='\r')
	buf.append((char)ch);
	ch=ir.read();
	}

	 return buf.toString();
	    }
    
	
	/**
	 * Advances the active translation form by one 20-aya file, or to the start of the next surah
	 * after the surah's last file. All four fields are set to the new position before loadText,
	 * which reads them for its heading.
	 */
	void next(){
	           String lg;
	           int ayaNum;
	          
	           if(lang.equals("urdu"))
	           {
	           		lg="u";
	           		gsurah = textField4.getString();
		    	gayah = textField2.getString();
		   
	           
	           }
	           	
	           else
	           {	
	           		lg="e";
	           		gsurah = textField5.getString();
		    	gayah = textField3.getString();
	
	           }
	           if(gayah.equals("")||gsurah.equals(""))
	           	return;
	           ayaNum=Integer.parseInt(gayah);
	           	surahs=Integer.parseInt(gsurah);
		     // Sets nsura to the aya count of the current surah, which the block branches below
		     // compare with.
		     getsuralength();
	          
		      
		    	
	    // Surahs with at most 20 ayas have one file, so the next page is the next surah's first
	    // file.
	    switch (surahs) {
	    	case 1:
	    	case 49:case 60:case 61:case 62:case 63:case 64:
	    	case 65:case 66:case 73:case 82:case 86:case 87:
	    	case 90:case 91:case 93:case 94:case 95:
	    	case 96:case 97:case 98:case 99:
	    	case 100:case 101:case 102:
	    	
	    	case 103:case 104:case 105:case 106:
	    	case 107:case 108:case 109:case 110:
	    	case 111:case 112:case 113:
	    	gsurah = ""+(surahs+1);
		    gayah = "1";
		       
		    	textField5.setString(gsurah);
		    	textField3.setString(gayah);
		    	textField4.setString(gsurah);
		    	textField2.setString(gayah);
		    	String fname=lg+(gsurah)+"_"+"1"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    			}
	    	break;
	    	// The last surah wraps round to surah 1.
	    	case 114:
	    	
	    	gsurah = "1";
		    gayah = "1";
		       
		    	textField5.setString(gsurah);
		    	textField3.setString(gayah);
		    	textField4.setString(gsurah);
		    	textField2.setString(gayah);
		    	 fname=lg+(gsurah)+"_"+"1"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    			}
	    	break;
	    	default: 
	    	// A further block exists only if the surah has more ayas than the current block
	    	// covers. Example: surah 2 (286 ayas) at aya 25 moves to block 41 and loads "_41".
	    	if(ayaNum<21&&nsura>20)
	    	{
	    		
	    		textField5.setString(gsurah);
		      	textField3.setString("21");  
		      	textField4.setString(gsurah);
		    	textField2.setString("21");
		       	fname=lg+(gsurah)+"_"+"21"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
	    	else if(ayaNum>20&&ayaNum<41&&nsura>40)
	    	{
	
	    		
	    		textField5.setString(gsurah);
		      	textField3.setString("41");  
		      	textField4.setString(gsurah);
		    	textField2.setString("41");
		       	fname=lg+(gsurah)+"_"+"41"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
	    	else if(ayaNum>40&&ayaNum<61&&nsura>60)
	    	{
	    		
	    		textField5.setString(gsurah);
		      	textField3.setString("61");  
		      	textField4.setString(gsurah);
		    	textField2.setString("61");
		       	fname=lg+(gsurah)+"_"+"61"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
	    	else if(ayaNum>60&&ayaNum<81&&nsura>80)
	    	{
	    		
	    		textField5.setString(gsurah);
		      	textField3.setString("81");  
		      	textField4.setString(gsurah);
		    	textField2.setString("81");
		       	fname=lg+(gsurah)+"_"+"81"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	
	    	}
	    	else if(ayaNum>80&&ayaNum<101&&nsura>100)
	    	{
	    		
	    		textField5.setString(gsurah);
		      	textField3.setString("101");  
		      	textField4.setString(gsurah);
		    	textField2.setString("101");
		       	fname=lg+(gsurah)+"_"+"101"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	
	    	}
	    	else if(ayaNum>100&&ayaNum<121&&nsura>120)
	    	{
	    		
	    		textField5.setString(gsurah);
		      	textField3.setString("121");  
		      	textField4.setString(gsurah);
		    	textField2.setString("121");
		       	fname=lg+(gsurah)+"_"+"121"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	
	    	}
	    	else if(ayaNum>120&&ayaNum<141&&nsura>140)
	    	{
	    		
	    		textField5.setString(gsurah);
		      	textField3.setString("141");  
		      	textField4.setString(gsurah);
		    	textField2.setString("141");
		       	fname=lg+(gsurah)+"_"+"141"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		} 
		
	    	}
		else if(ayaNum>140&&ayaNum<161&&nsura>160)
	    	{
	    		
	    		textField5.setString(gsurah);
		      	textField3.setString("161");  
		      	textField4.setString(gsurah);
		    	textField2.setString("161");
		       	fname=lg+(gsurah)+"_"+"161"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	
	    	}
		else if(ayaNum>160&&ayaNum<181&&nsura>180)
	    	{
	    		
	    		textField5.setString(gsurah);
		      	textField3.setString("181");  
		      	textField4.setString(gsurah);
		    	textField2.setString("181");
		       	fname=lg+(gsurah)+"_"+"181"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	
	    	}
		else if(ayaNum>180&&ayaNum<201&&nsura>200)
	    	{
	    		
	    		textField5.setString(gsurah);
		      	textField3.setString("201");  
		       	textField4.setString(gsurah);
		    	textField2.setString("201");
		       	fname=lg+(gsurah)+"_"+"201"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	
	    	}
		else if(ayaNum>200&&ayaNum<221&&nsura>220)
	    	{
	    		
	    		textField5.setString(gsurah);
		      	textField3.setString("221");  
		      	textField4.setString(gsurah);
		    	textField2.setString("221");
		       	fname=lg+(gsurah)+"_"+"221"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    		
	    	}
		else if(ayaNum>220&&ayaNum<241&&nsura>240)
	    	{
	    		
	    		textField5.setString(gsurah);
		      	textField3.setString("241");  
		      	textField4.setString(gsurah);
		    	textField2.setString("241");
		       	fname=lg+(gsurah)+"_"+"241"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}	
	    	}
		else if(ayaNum>240&&ayaNum<261&&nsura>260)
	    	{
	    		
	    		textField5.setString(gsurah);
		      	textField3.setString("261");  
		      	textField4.setString(gsurah);
		    	textField2.setString("261");
		       	fname=lg+(gsurah)+"_"+"261"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
		else if(ayaNum>260&&ayaNum<281&&nsura>280)
	    	{
	    		
	    		textField5.setString(gsurah);
		      	textField3.setString("281");  
		      	textField4.setString(gsurah);
		    	textField2.setString("281");
		       	fname=lg+(gsurah)+"_"+"281"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
		else if(ayaNum>280&&ayaNum<287&&nsura==286)
	    	{
	    		
	    		// Aya 281–286 of a 286-aya surah moves straight to surah 3, aya 1.
	    		textField5.setString("3");
		      	textField3.setString("1");  
		      	textField4.setString("3");
		    	textField2.setString("1");
		       	fname=lg+("3")+"_"+"1"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	
	    	}
	    	else{            
	    		// When no further block exists the next surah is opened at aya 1; past surah 114
	    		// the surah number grows beyond the table and the load fails.
	    		surahs++;
	    		gsurah = ""+surahs;
		    	textField5.setString(gsurah);
		      	textField3.setString("1");  
		      	textField4.setString(gsurah);
		    	textField2.setString("1");
		       	fname=lg+(gsurah)+"_"+"1"+".txt";
		       	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}     
	    	}
	    }
	}
	
	/**
	 * Moves the active translation form back one 20-aya file, or to the last file of the previous
	 * surah. Surah 1 wraps round to surah 114.
	 */
	void previous(){
	           String lg;
	           int ayaNum;
	          
	           if(lang.equals("urdu"))
	           {
	           		lg="u";
	           		gsurah = textField4.getString();
		    	gayah = textField2.getString();
		   
	           
	           }
	           	
	           else
	           {
	          
	           	lg="e";
	           		gsurah = textField5.getString();
		    	gayah = textField3.getString();
	
	           }
	           if(gayah.equals("")||gsurah.equals(""))
	           	return;
	           ayaNum=Integer.parseInt(gayah);
	           	// look up the length of the preceding surah, then return to the current one
	           	surahs=Integer.parseInt(gsurah);
	           	// getsuralength reads the static surahs, so the number is lowered for the lookup
	           	// and raised again; nsura then holds the previous surah's aya count.
	           	surahs--;	
		    	getsuralength();
		    	surahs++;
	          
		       // Every aya of surah 1 goes back to surah 114, aya 6, in its single file.
		       if(surahs==1)
		       {
			       gsurah="114";
			       gayah="6";
			      
			       	
		    		textField5.setString(""+gsurah);
		      		textField3.setString(gayah);
		      		textField4.setString(""+gsurah);
		    		textField2.setString(gayah);
		    		String fname=lg+(gsurah)+"_"+"1"+".txt";
		    		try{
		    		
		    	loadText(fname);

		    		}
		    	catch(IOException ioe){
			
					return;
	    		}
		   }
	    	
	    	
	    	
	    	else if(surahs==49||surahs==60||surahs==61||surahs==62||
	    	surahs==63||surahs==64||surahs==65||
	    	surahs==66||surahs==73||surahs==82||surahs==86||surahs==87||
	    	surahs==90||surahs==91||surahs==93||surahs==94||surahs==95||
	    	surahs==96||surahs==97||surahs==98||surahs==99||
	    	surahs==100||surahs==101||surahs==102||
	    	surahs==103||surahs==104||surahs==105||surahs==106||
	    	surahs==107||surahs==108||surahs==109||surahs==110||
	    	surahs==111||surahs==112||surahs==113||surahs==114)  
	    	{
	    		
		  	 // For one-file surahs the previous page is the last aya of the previous surah. trans
		  	 // then picks that aya's file; example: back from surah 50 reads nsura 29 for surah 49
		  	 // and loads block "_21".
		  	 gsurah = ""+(surahs-1);
		  	 gayah =""+nsura; 
		    		textField5.setString(gsurah);
		      	textField3.setString(gayah);
		      	textField4.setString(gsurah);
		    		textField2.setString(gayah);
		    		
		    	trans();	
	    	
	    	}
	    	else if(ayaNum<21)
	    	{
		  	 // From the first block of any other surah, going back also lands on the previous
		  	 // surah's last aya; example: from surah 3 aya 10 it gives surah 2, aya 286, and file
		  	 // "_281".
		  	 gsurah = ""+(surahs-1);
		  	 gayah =""+nsura; 
		    		textField5.setString(gsurah);
		      	textField3.setString(gayah);
		      	textField4.setString(gsurah);
		    		textField2.setString(gayah);
		    		
		    	trans();
	    	 
	    	}
	    	else if(ayaNum>20&&ayaNum<41)
	    	{        
	    		 
		        // Within a surah the page goes back one block and starts at its first aya;
		        // example: aya 45 returns to aya 21 and file "_21".
		        gayah = "1";
		       
		    	textField5.setString(surahs+"");
		    	textField3.setString(gayah);
		    	textField4.setString(surahs+"");
		    	textField2.setString(gayah);
		    	String fname=lg+(surahs)+"_"+"1"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
		else if(ayaNum>40&&ayaNum<61)
	    	{        
	    		 
		      gayah = "21";
		       
		    	textField5.setString(surahs+"");
		    	textField3.setString(gayah);
		    	textField4.setString(surahs+"");
		    	textField2.setString(gayah);
		    	String fname=lg+(surahs)+"_"+"21"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
		else if(ayaNum>60&&ayaNum<81)
	    	{        
	    		 
		     gayah = "41";
		       
		    	textField5.setString(surahs+"");
		    	textField3.setString(gayah);
		    	textField4.setString(surahs+"");
		    	textField2.setString(gayah);
		    	String fname=lg+(surahs)+"_"+"41"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
		else if(ayaNum>80&&ayaNum<101)
	    	{        
	    		 
		     gayah = "61";
		       
		    	textField5.setString(surahs+"");
		    	textField3.setString(gayah);
		    	textField4.setString(surahs+"");
		    	textField2.setString(gayah);
		    	String fname=lg+(surahs)+"_"+"61"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
		else if(ayaNum>100&&ayaNum<121)
	    	{        
	    		 
		     gayah = "81";
		       
		    	textField5.setString(surahs+"");
		    	textField3.setString(gayah);
		    	textField4.setString(surahs+"");
		    	textField2.setString(gayah);
		    	String fname=lg+(surahs)+"_"+"81"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
		else if(ayaNum>120&&ayaNum<141)
	    	{        
	    		 
		     gayah = "101";
		       
		    	textField5.setString(surahs+"");
		    	textField3.setString(gayah);
		    	textField4.setString(surahs+"");
		    	textField2.setString(gayah);
		    	String fname=lg+(surahs)+"_"+"101"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
		else if(ayaNum>140&&ayaNum<161)
	    	{        
	    		
		     gayah = "121";
		       
		    	textField5.setString(surahs+"");
		    	textField3.setString(gayah);
		    	textField4.setString(surahs+"");
		    	textField2.setString(gayah);
		    	String fname=lg+(surahs)+"_"+"121"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
		else if(ayaNum>160&&ayaNum<181)
	    	{        
	    		
		     gayah = "141";
		       
		    	textField5.setString(surahs+"");
		    	textField3.setString(gayah);
		    	textField4.setString(surahs+"");
		    	textField2.setString(gayah);
		    	String fname=lg+(surahs)+"_"+"141"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
		else if(ayaNum>180&&ayaNum<201)
	    	{        
	    		
		     gayah = "161";
		       
		    	textField5.setString(surahs+"");
		    	textField3.setString(gayah);
		    	textField4.setString(surahs+"");
		    	textField2.setString(gayah);
		    	String fname=lg+(surahs)+"_"+"161"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
		else if(ayaNum>200&&ayaNum<221)
	    	{        
	    		 
		    gayah = "181";
		       
		    	textField5.setString(surahs+"");
		    	textField3.setString(gayah);
		    	textField4.setString(surahs+"");
		    	textField2.setString(gayah);
		    	String fname=lg+(surahs)+"_"+"181"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
		else if(ayaNum>220&&ayaNum<241)
	    	{        
	    		 
		    gayah = "201";
		       
		    	textField5.setString(surahs+"");
		    	textField3.setString(gayah);
		    	textField4.setString(surahs+"");
		    	textField2.setString(gayah);
		    	String fname=lg+(surahs)+"_"+"201"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
		else if(ayaNum>240&&ayaNum<261)
	    	{        
	    		 
		   gayah = "221";
		       
		    	textField5.setString(surahs+"");
		    	textField3.setString(gayah);
		    	textField4.setString(surahs+"");
		    	textField2.setString(gayah);
		    	String fname=lg+(surahs)+"_"+"221"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
		    	}
                        }
		else if(ayaNum>260&&ayaNum<281)
	    	{        
	    		 
		    gayah = "241";
		       
		    	textField5.setString(surahs+"");
		    	textField3.setString(gayah);
		    	textField4.setString(surahs+"");
		    	textField2.setString(gayah);
		    	String fname=lg+(surahs)+"_"+"241"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
		else if(ayaNum>280&&ayaNum<287)
	    	{        
	    		 
		    gayah = "261";
		       
		    	textField5.setString(surahs+"");
		    	textField3.setString(gayah);
		    	textField4.setString(surahs+"");
		    	textField2.setString(gayah);
		    	String fname=lg+(surahs)+"_"+"261"+".txt";
		    	try{
		    		
		    	loadText(fname);
		    	}
		    	catch(IOException ioe){
			
					return;
	    		}
	    	}
	}
	
	void bookmarks()
	{
	
	}
	
	

	/**
	 * Sets nsura to the aya count of surah surahs, or leaves it 0 for numbers outside 1 to 114. It
	 * works only on the static fields, so callers set surahs first.
	 */
	void getsuralength(){
		    nsura=0;
		    switch (surahs) {
	                case 1: 
	                nsura=7; 
	                break;
	                case 2: 
	                nsura=286; 
	                break;
	                case 3: 
	                nsura=200; 
	                break;
	                case 4: 
	                nsura=176; 
	                break;
	                case 5: 
	                nsura=120; 
	                break;
	                case 6: 
	                nsura=165; 
	                break;
	                case 7: 
	                nsura=206; 
	                break;
	                case 8: 
	                nsura=75; 
	                break;
	                case 9: 
	                nsura=129; 
	                break;
	                case 10: 
	                nsura=109; 
	                break;
	                case 11: 
	                nsura=123; 
	                break;
	                case 12: 
	                nsura=111; 
	                break;
	                case 13: 
	                nsura=43; 
	                break;
	                case 14: 
	                nsura=52; 
	                break;
	                
	                case 15: 
	                nsura=99; 
	                break;
	                
	                case 16: 
	                nsura=128; 
	                break;
	                case 17: 
	                nsura=111; 
	                break;
	                case 18: 
	                nsura=110; 
	                break;
	                case 19: 
	                nsura=98; 
	                break;
	                case 20: 
	                nsura=135; 
	                break;
	                case 21: 
	                nsura=112; 
	                break;
	                case 22: 
	                nsura=78; 
	                break;
	                case 23: 
	                nsura=118; 
	                break;
	                case 24: 
	                nsura=64; 
	                break;
	                case 25: 
	                nsura=77; 
	                break;
	                case 26: 
	                nsura=227; 
	                break;
	                case 27: 
	                nsura=93; 
	                break;
	                case 28: 
	                nsura=88; 
	                break;
	                case 29: 
	                nsura=69; 
	                break;
	                case 30: 
	                nsura=60; 
	                break;
	                case 31: 
	                nsura=34; 
	                break;
	                case 32: 
	                nsura=30; 
	                break;
	                case 33: 
	                nsura=73; 
	                break;
	                case 34: 
	                nsura=54; 
	                break;
	                case 35: 
	                nsura=45; 
	                break;
	                case 36: 
	                nsura=83; 
	                break;
	                case 37: 
	                nsura=182; 
	                break;
	                case 38: 
	                nsura=88; 
	                break;
	                
	                case 39: 
	                nsura=75; 
	                break;
	                case 40: 
	                nsura=85; 
	                break;
	                case 41: 
	                nsura=54; 
	                break;
	                case 42: 
	                nsura=53; 
	                break;
	                case 43: 
	                nsura=89; 
	                break;
	                case 44: 
	                nsura=59; 
	                break;
	                case 45: 
	                nsura=37; 
	                break;
	                case 46: 
	                nsura=35; 
	                break;
	                case 47: 
	                nsura=38; 
	                break;
	                case 48: 
	                nsura=29; 
	                break;
	                case 49: 
	                nsura=18; 
	                break;
	                case 50: 
	                nsura=45; 
	                break;
	                case 51: 
	                nsura=60; 
	                break;
	                case 52: 
	                nsura=49; 
	                break;
	                case 53: 
	                nsura=62; 
	                break;
	                case 54: 
	                nsura=55; 
	                break;
	                case 55: 
	                nsura=78; 
	                break;
	                case 56: 
	                nsura=96; 
	                break;
	                case 57: 
	                nsura=29; 
	                break;
	                case 58: 
	                nsura=22; 
	                break;
	                case 59: 
	                nsura=24; 
	                break;
	                case 60: 
	                nsura=13; 
	                break;
	                case 61: 
	                nsura=14; 
	                break;
	              
	                case 62: 
	                nsura=11; 
	                break;
	                
	                case 63: 
	                nsura=11; 
	                break;
	                case 64: 
	                nsura=18; 
	                break;
	                case 65: 
	                nsura=12; 
	                break;
	                case 66: 
	                nsura=12; 
	                break;
	                case 67: 
	                nsura=30; 
	                break;
	                case 68: 
	                nsura=52; 
	                break;
	                case 69: 
	                nsura=52; 
	                break;
	                case 70: 
	                nsura=44; 
	                break;
	                
	                case 71: 
	                nsura=28; 
	                break;
	                case 72: 
	                nsura=28; 
	                break;
	                case 73: 
	                nsura=20; 
	                break;
	                case 74: 
	                nsura=56; 
	                break;
	                case 75: 
	                nsura=40; 
	                break;
	                case 76: 
	                nsura=31; 
	                break;
	                case 77: 
	                nsura=50; 
	                break;
	                case 78: 
	                nsura=40; 
	                break;
	                case 79: 
	                nsura=46; 
	                break;
	                case 80: 
	                nsura=42; 
	                break;
	                case 81: 
	                nsura=29; 
	                break;
	                
	                case 82: 
	                nsura=19; 
	                break;
	                case 83: 
	                nsura=36; 
	                break;
	                case 84: 
	                nsura=25; 
	                break;
	                case 85: 
	                nsura=22; 
	                break;
	                case 86: 
	                nsura=17; 
	                break;
	                
	                case 87: 
	                nsura=19; 
	                break;
	                case 88: 
	                nsura=26; 
	                break;
	                case 89: 
	                nsura=30; 
	                break;
	                case 90: 
	                nsura=20; 
	                break;
	                case 91: 
	                nsura=15; 
	                break;
	                case 92: 
	                nsura=21; 
	                break;
	                case 93: 
	                nsura=11; 
	                break;
	                case 94: 
	                nsura=8; 
	                break;
	                case 95: 
	                nsura=8; 
	                break;
	                case 96: 
	                nsura=19; 
	                break;
	                
	                case 97: 
	                nsura=5; 
	                break;
	                case 98: 
	                nsura=8; 
	                break;
	                case 99: 
	                nsura=8; 
	                break;
	                case 100: 
	                nsura=11; 
	                break;
	                case 101: 
	                nsura=11; 
	                break;
	                case 102: 
	                nsura=8; 
	                break;
	                case 103: 
	                nsura=3; 
	                break;
	                case 104: 
	                nsura=9; 
	                break;
	                case 105: 
	                nsura=5; 
	                break;
	                case 106: 
	                nsura=4; 
	                break;
	                case 107: 
	                nsura=7; 
	                break;
	                case 108: 
	                nsura=3; 
	                break;
	                case 109: 
	                nsura=6; 
	                break;
	                case 110: 
	                nsura=3; 
	                break;
	                case 111: 
	                nsura=5; 
	                break;
	                case 112: 
	                nsura=4; 
	                break;
	                case 113: 
	                nsura=5; 
	                break;
	                case 114: 
	                nsura=6; 
	                break;
	                }
        
	    }
	  /**
	   * Records where the touch began and re-arms the drag, so each press can turn at most one
	   * page.
	   */
	  protected void pointerPressed(int x, int y) {
		presx=x;
		presy=y;
		direc=0;
	   }
	    
	   /**
	    * Compares the current x with the press x for every drag event. Only the first qualifying
	    * event turns a page, because direc is then set to 1.
	    */
	   protected void pointerDragged(int x, int y){
		// a horizontal drag is passed on once as a synthetic key press
		if(presx-x>1&&(presx-x)!=0){
			if(direc==0){
			// Moving left by more than 1 px sends 2626, which keyPressed treats as LEFT, the next
			// page; example: press at 100 and drag to 90 turns forward once.
			keyPressed(2626);
			direc=1;
			}
		}
		else if(presx-x<=0&&(presx-x)!=0){
			if(direc==0){
			// Moving right by any amount sends 121212, treated as RIGHT, the previous page; a move
			// of exactly 1 px to the left matches neither branch.
			keyPressed(121212);
			direc=1;
			}
		}
	    	}
}
