/*
 * Draws the menu-side screens of a game on a fixed 128×128 area: loading bar, splash, hint, main
 * menu, status bar, dialog, lists, two rankings pages, about, help, info and a name-entry
 * keyboard, each into a Graphics passed in per frame. Most screens read numbered strings from
 * texts, so loadTexts must run before those screens are drawn. Only logoImage is loaded here; the
 * background, bar, icons and border tiles are public fields that must be assigned before the
 * screens that draw them. Main menu, about, help and info share animStep: each call moves it
 * toward 15 while the offset 225/((animStep+1)^2) shrinks to 0, sliding content into place.
 * Scores, the sound and vibration flags and keyboard state come from ScoreBoard, canvas and
 * NameEntry.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuScreens
{
	// dimensions of phone's screen
	private int screenWidth,screenHeight;

	// main-menu's cursor position
	public int menuCursor;

	// pointer to the game canvas
	public GameCanvas canvas;

	// index of the last loaded text
	public byte textCount;

	public int spareValue=53;
	
	// loading time counter
	public byte dotCount=0;

	// state of animations
	// used for loading animation, etc.
	public byte animStep=0;

	// variables used for animations
	public byte slideDirection=-1;
	/**
	 * Pointer-line colour: drawMainMenu resets it to (147,100,50) when animStep is 0, then lowers
	 * red and green by 2 a frame to floors of 129 and 82, reached after 9 frames; the fade leaves
	 * blue at 50.
	 */
	public int fadeRed=147,fadeGreen=100,fadeBlue=50;
	/**
	 * Height the status bar has risen, raised by 5 per drawStatusBar call and capped at 15, so the
	 * bar is fully up on the third call.
	 */
	public short slideOffset=0;

	// used by drawAbout
	public String appVersion=null;
	/**
	 * appName and appVersion are filled from the application properties on the first drawAbout
	 * call that finds appVersion null.
	 */
	public String appName=null;

	// menu screens
	public Image logoImage;
	public Image spareImage;
	/**
	 * Drawn full-screen by drawHint and drawMainMenu; this class does not load it, so it must be
	 * assigned before those calls.
	 */
	public Image backgroundImage;
	/**
	 * barImage is the main-menu strip placed 35 pixels above the bottom; leftIcon's height also
	 * sets the height of the pointer lines and the strip frame.
	 */
	public Image rightIcon,leftIcon,barImage;
	/**
	 * Edge tiles 6 pixels square, placed by drawBorder as 0 top, 1 right, 2 bottom, 3 left.
	 */
	public Image[] borderTiles=new Image[4];

	// fonts used to draw menu
	public Font plainFont;
	public Font boldFont;
	public Font titleFont;

	// strings to be used as titles, captions, etc.
	public String[] texts= new String[100];

/**
 * constructor
 */
	public MenuScreens(GameCanvas canvas_){
		canvas=canvas_;
		// Every coordinate in this class assumes 128×128, including the fixed 104 and 122 edge
		// positions in drawBorder.
		screenWidth =128;
		screenHeight=128;
		//system fonts
		plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		// A failed load is only printed, leaving logoImage null for drawLoading and drawSplash.
		try
		{
			//load immediate-used images here
			if( logoImage==null )
				logoImage=Image.createImage("/logo.png");
		}
		catch (Exception e)
		{
			System.out.println("error in MenuScreens"+e);
		}
	}

/**
 * draw animated loading text & progress bar
 */
	public void drawLoading(Graphics g)
	{
		g.setColor(0,0,0);
		g.fillRect(0,0,screenWidth,screenHeight);

		g.setFont(plainFont);
		g.setColor(50,255,0);
		// Dots are built before dotCount advances, so successive frames show 0, 1, 2, 3, then 0
		// dots again.
		String s="";
		for(byte i=0;i<dotCount;i++){
			s+=".";
		}
		dotCount++;
		if( dotCount>=4 )
			dotCount=0;
		
		g.drawString("Loading Game"+s,25,80,Graphics.TOP|Graphics.LEFT);
		
		g.setColor(0,0,0);
		g.fillRect(15,95,98,4);
		g.setColor(21,107,0);
		// Width per step is 98/loadTarget in integer division, so loadTarget 10 gives 9 pixels a
		// step and 90 pixels at loadStep 10; a loadTarget of 0 throws ArithmeticException.
		g.fillRect(15,96,(98/canvas.loadTarget)*canvas.loadStep,2);
		g.setColor(50,255,0);
		g.fillRect(15,98,(98/canvas.loadTarget)*canvas.loadStep,2);
		g.setColor(90,90,90);
		g.drawRect(15,95,98,4);

	g.drawImage(logoImage,20,30,Graphics.TOP|Graphics.LEFT);
	}

/**
 * draw splash screen
 */
	public void drawSplash(Graphics g)
	{
		g.setColor(226,255,171);
		g.fillRect(0,0,screenWidth,screenHeight);

		g.drawImage( logoImage,22,90,Graphics.LEFT|Graphics.TOP );
	}

/**
 * draw hint screen
 */
	public void drawHint(Graphics g)
	{
		g.drawImage( backgroundImage,0,0,Graphics.LEFT|Graphics.TOP );

		g.setFont(boldFont);
		g.setColor(255,234,0);
		g.drawString(texts[1],3,screenHeight-12,Graphics.LEFT|Graphics.TOP);
	}

/**
 * draw game border
 */
	public void drawBorder(Graphics g)
	{
		// 21 tiles of 6 pixels cover x 0 to 125 on the top row (y 0) and bottom row (y 104); the
		// first 18 also fill the left (x 0) and right (x 122) columns down to y 107, closing a
		// 128×110 frame.
		for(int t=0;t<21;t++)
		{
			g.drawImage(borderTiles[0],t*6,0,Graphics.TOP|Graphics.LEFT);
			g.drawImage(borderTiles[2],t*6,104,Graphics.TOP|Graphics.LEFT);
			if( t<18 )
			{
			g.drawImage(borderTiles[1],122,t*6,Graphics.TOP|Graphics.LEFT);
			g.drawImage(borderTiles[3],0,t*6,Graphics.TOP|Graphics.LEFT);
			}
		}
		// Corner squares are filled after the tiles so they cover the tile overlaps at the four
		// corners.
		g.setColor(255,196,18);
		g.fillRect(0,0,6,6);
		g.fillRect(122,0,6,6);
		g.fillRect(122,104,6,6);
		g.fillRect(0,104,6,6);
	}

/**
 * draw main menu
 */
	public void drawMainMenu(Graphics g)
	{
		// animStep 0 marks the start of a slide, so the pointer colour restarts from its brightest
		// value.
		if( animStep==0 )
		{
			//initialize the animation
			fadeRed  =147;
			fadeGreen=100;
			fadeBlue = 50;
		}
		g.drawImage( backgroundImage,0,0,Graphics.LEFT|Graphics.TOP );
		g.drawImage( barImage,0,screenHeight-35, Graphics.LEFT|Graphics.TOP );

		//draw pointer
		g.setColor(fadeRed,fadeGreen,fadeBlue);
		// Each of the four lines sits at 64 minus slideDirection times k/(animStep+1)^2 plus
		// 225/(animStep+1)^2, each part divided separately, with k 150, 80, 50, 20; with
		// slideDirection -1 at animStep 1 the first line is at 64+37+56 = 157, off screen, and at
		// animStep 15 every term is 0 so all four meet at x 64.
		g.drawLine(screenWidth/2-slideDirection*(150/((animStep+1)*(animStep+1)))-slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-35,screenWidth/2-slideDirection*(150/((animStep+1)*(animStep+1)))-slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-35+leftIcon.getHeight());
		g.drawLine(screenWidth/2-slideDirection*( 80/((animStep+1)*(animStep+1)))-slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-35,screenWidth/2-slideDirection*( 80/((animStep+1)*(animStep+1)))-slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-35+leftIcon.getHeight());
		g.drawLine(screenWidth/2-slideDirection*( 50/((animStep+1)*(animStep+1)))-slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-35,screenWidth/2-slideDirection*( 50/((animStep+1)*(animStep+1)))-slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-35+leftIcon.getHeight());
		g.drawLine(screenWidth/2-slideDirection*( 20/((animStep+1)*(animStep+1)))-slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-35,screenWidth/2-slideDirection*( 20/((animStep+1)*(animStep+1)))-slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-35+leftIcon.getHeight());
		g.setColor(255,234,0);
		// The frame starts at x -1 and is screenWidth+1 wide, so its side edges fall just outside
		// the screen and only its top and bottom show.
		g.drawRect(-1,screenHeight-36,screenWidth+1,leftIcon.getHeight()+1);


		//write menuitem under the cursor at menuCursor
		g.setFont( boldFont );
		// The label's x is 64 plus slideDirection times 225/(animStep+1)^2, which is 225, 56, 25,
		// 14 … 1, 0 for animStep 0, 1, 2, 3 … 14, 15, so it slides to centre from the side
		// opposite the pointer lines; cursor values outside 0 to 7 draw no label.
		switch( menuCursor )
		{
		case 0:
			g.drawString(texts[4],screenWidth/2+slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-33, Graphics.TOP|Graphics.HCENTER );
		break;
		case 1:
			g.drawString(texts[5],screenWidth/2+slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-33, Graphics.TOP|Graphics.HCENTER );
		break;
		case 2:
			g.drawString(texts[6],screenWidth/2+slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-33, Graphics.TOP|Graphics.HCENTER );
		break;
		case 3:
			g.drawString(texts[7],screenWidth/2+slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-33, Graphics.TOP|Graphics.HCENTER );
		break;
		case 4:
			// Options 4 and 5 append texts[17] or texts[18] from the flag on canvas.game, read
			// each frame, so the label follows the flag at once.
			String s="";
			if( canvas.game.soundEnabled )
				s=texts[17];//on
			else
				s=texts[18];//off
			g.drawString(texts[20]+" "+s,screenWidth/2+slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-33, Graphics.TOP|Graphics.HCENTER );
		break;
		case 5:
			s="";
			if( canvas.game.vibrationEnabled )
				s=texts[17];//on
			else
				s=texts[18];//off
			g.drawString(texts[8]+" "+s,screenWidth/2+slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-33, Graphics.TOP|Graphics.HCENTER );
		break;
		case 6:
			g.drawString(texts[9],screenWidth/2+slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-33, Graphics.TOP|Graphics.HCENTER );
		break;
		case 7:
			g.drawString(texts[10],screenWidth/2+slideDirection*(225/((animStep+1)*(animStep+1))),screenHeight-33, Graphics.TOP|Graphics.HCENTER );
		break;
		}

		//left & right scroll buttons
		g.drawImage(leftIcon,0,screenHeight-35,Graphics.LEFT|Graphics.TOP);
		g.drawImage(rightIcon,screenWidth-rightIcon.getWidth(),screenHeight-35,Graphics.LEFT|Graphics.TOP);
		// Advancing after drawing means frame n uses animStep n; it stops at 15, where every
		// offset in this method is 0.
		if( animStep<15 ){
			animStep++;
			fadeRed  -=2;
			fadeGreen-=2;
			if( fadeRed<129 )
				fadeRed=129;
			if( fadeGreen<82 )
				fadeGreen=82;
			if( fadeBlue<32 )
				fadeBlue=32;
		}
		g.setColor(255,234,0);
		g.setFont(boldFont);
		//title - menu
		g.drawString(texts[2],3,screenHeight-12,Graphics.LEFT|Graphics.TOP);
	}

/**
 * draw status bar
 */
	public void drawStatusBar(Graphics g)
	{	
		slideOffset+=5;
		if( slideOffset>15 )
			slideOffset=15;

		//status
		g.setColor(0,0,0);
		// The bar's top is at 125 minus slideOffset, so at 15 it spans y 110 to 127, with texts[3]
		// at its left and texts[48] at its right.
		g.fillRect(0,screenHeight-3-slideOffset,screenWidth,18);
		g.setColor(255,234,0);
		g.drawRect(0,screenHeight-3-slideOffset,screenWidth-2,17);
		g.setFont(plainFont);
		g.drawString( texts[3],5,screenHeight-slideOffset+2,Graphics.LEFT|Graphics.TOP );
		g.drawString( texts[48],screenWidth-5,screenHeight-slideOffset+2,Graphics.RIGHT|Graphics.TOP );
	}

/**
 * draw dialog
 */
	public void drawDialog(Graphics g)
	{
		g.setColor(0,0,0);
		g.fillRect(0,0,screenWidth,screenHeight);
		drawBorder(g);
		g.setColor(255,234,0);
		g.setFont(boldFont);
		// texts[42] is the centred message, texts[43] and texts[44] the left and right soft-key
		// labels.
		g.drawString(texts[42],screenWidth/2,screenHeight/2-20, Graphics.TOP|Graphics.HCENTER );
		g.drawString(texts[43],5,screenHeight-12, Graphics.LEFT|Graphics.TOP );
		g.drawString(texts[44],screenWidth-5,screenHeight-12, Graphics.RIGHT|Graphics.TOP );
	}

/**
 * draw list page content
 */
	public void drawList(Graphics g,int page)
	{
		g.setColor(0,0,0);
		g.fillRect(0,0,screenWidth,screenHeight);
		drawBorder(g);
		g.setColor(255,234,0);
		g.setFont(boldFont);
		g.drawString(texts[6],screenWidth/2,10, Graphics.TOP|Graphics.HCENTER );
		
        g.setFont(plainFont);
		g.setColor(255,234,0);
		// With menuCursor 0 to 3, page selects five entries starting at texts[51+page*5] (page 1
		// shows 56 to 60) spaced 14 pixels; otherwise the seven entries texts[35] to texts[41] are
		// spaced 12 pixels.
		if( menuCursor<=3 )
		for(int i=0;i<5;i++)
		{
			g.drawString(texts[51+i+page*5],screenWidth/2,22+i*14, Graphics.TOP|Graphics.HCENTER );
		}
		else{
			for(int j=0;j<7;j++){
				g.drawString(texts[35+j],screenWidth/2,22+j*12, Graphics.TOP|Graphics.HCENTER );
			}
		}
		
		g.setColor(255,234,0);
		g.setFont(boldFont);
		// Soft keys also follow menuCursor: only 0 shows texts[3] on the left, other values show
		// <<, and >> appears only below 4.
		if( menuCursor==0 )
			g.drawString( texts[3],5,screenHeight-12,Graphics.LEFT|Graphics.TOP );
		else
			g.drawString( "<<",5,screenHeight-12,Graphics.LEFT|Graphics.TOP );

		if( menuCursor<4 )
			g.drawString(">>",screenWidth-5,screenHeight-15,Graphics.RIGHT|Graphics.TOP);
	}

/**
 * draw rankings page 1 content
 */
	public void drawScoresPage1(Graphics g)
	{
		//rankings page1
		g.setColor(0,0,0);
		g.fillRect(0,0,screenWidth,screenHeight);
		drawBorder(g);
		g.setColor(255,234,0);
		g.setFont(boldFont);
		g.drawString(texts[7],10,10,Graphics.TOP|Graphics.LEFT);
		g.setFont(plainFont);
		String s;
		long sc;
		// Any exception from ScoreBoard is printed and ends the loop, leaving later rows blank
		// while the soft keys are still drawn.
		try
		{
		// Ranks 1 to 7 use rows at y 22 to 94; m, the name column, is 10 plus the width of "10. "
		// so a two-digit rank fits, and scores are right-aligned m-5 pixels from the right edge.
		for(int i=0;i<7;i++)
		{
			s= ScoreBoard.getName(i);
			sc=ScoreBoard.getScore(i);
			int m=10+Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL).stringWidth("10. ");
			g.drawString( ( ( i+1 )+"."), 10,22+i*12,Graphics.TOP|Graphics.LEFT);
			g.drawString( s,m,22+i*12,Graphics.TOP|Graphics.LEFT);
			g.drawString( ( "" + sc),screenWidth-(m-5),22+i*12,Graphics.TOP|Graphics.RIGHT);
		}
		}
		catch(Exception e)
		{
		System.out.println("sas "+e);
		}
		g.setColor(255,234,0);
		g.setFont(boldFont);
		g.drawString( texts[3],5,screenHeight-12,Graphics.LEFT|Graphics.TOP );
		g.drawString(">>",screenWidth-5,screenHeight-12,Graphics.RIGHT|Graphics.TOP);
	}

/**
 * draw rankings page 2 content
 */
	public void drawScoresPage2(Graphics g)
	{
		//rankings page2
		g.setColor(0,0,0);
		g.fillRect(0,0,screenWidth,screenHeight);
		drawBorder(g);
		g.setColor(255,234,0);
		g.setFont(plainFont);
		try{
		String s;
		long sc;
		// Ranks 8 to 10 use y = 22+(i-8)*12, which gives rows at 10, 22 and 34.
		for(int i=7;i<10;i++)
		{
			s= ScoreBoard.getName(i);
			sc=ScoreBoard.getScore(i);
			int m=10+Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL).stringWidth("10. ");
			g.drawString( ( ( i+1 )+"."), 10,22+(i-8)*12,Graphics.TOP|Graphics.LEFT);
			g.drawString( s,m,22+(i-8)*12,Graphics.TOP|Graphics.LEFT);
			g.drawString( ( "" + sc),screenWidth-(m-5),22+(i-8)*12,Graphics.TOP|Graphics.RIGHT);
		}
		}
		catch(Exception e)
		{
		System.out.println("sas "+e);
		}
		g.setColor(255,234,0);
		g.setFont(boldFont);
		g.drawString("<<",5,screenHeight-12,Graphics.LEFT|Graphics.TOP);
	}

/**
 * draw about screen content
 */
	public void drawAbout(Graphics g){
		//about
		if( appVersion==null ){
			// getAppProperty returns null for an absent property, in which case both are read
			// again on the next call.
			appName=canvas.midlet.getAppProperty("MIDlet-Name");
			appVersion=canvas.midlet.getAppProperty("MIDlet-Version");
		}
		g.setColor(0,0,0);
		g.fillRect(0,0,screenWidth,screenHeight);
		drawBorder(g);
		g.setColor(46,126,36);
		g.setFont(boldFont);
		// Lines alternate between minus and plus the shared offset, so they slide in from opposite
		// sides in turn and settle centred once animStep reaches 15.
		g.drawString(appName,screenWidth/2-(225/((animStep+1)*(animStep+1))),10, Graphics.TOP|Graphics.HCENTER );
		g.setFont(plainFont);
		g.drawString(texts[23],screenWidth/2+(225/((animStep+1)*(animStep+1))),25, Graphics.TOP|Graphics.HCENTER );

		g.setColor(255,234,0);
		g.drawString(texts[24],screenWidth/2-(225/((animStep+1)*(animStep+1))),37, Graphics.TOP|Graphics.HCENTER );
		g.drawString(texts[50],screenWidth/2+(225/((animStep+1)*(animStep+1))),55, Graphics.TOP|Graphics.HCENTER );

		g.setColor(46,126,36);
		g.drawString(texts[28],screenWidth/2-(225/((animStep+1)*(animStep+1))),73, Graphics.TOP|Graphics.HCENTER );
		g.setColor(255,234,0);
		g.drawString(appVersion,screenWidth/2+(225/((animStep+1)*(animStep+1))),85, Graphics.TOP|Graphics.HCENTER );
		
		
		// Unlike drawMainMenu, this increments before clamping, so animStep reaches 15 and stays
		// there; the slide replays only after animStep returns to 0.
		animStep++;
		if( animStep>15 )
			animStep=15;

		//about
		g.setFont(boldFont);
		g.setColor(255,234,0);
		g.drawString(texts[3],5,screenHeight-12,Graphics.LEFT|Graphics.TOP);
		g.drawString(">>",screenWidth-5,screenHeight-12,Graphics.RIGHT|Graphics.TOP);
	}

/**
 * draw help content
 */
	public void drawHelp(Graphics g)
	{
		//helpscreen
		g.setColor(0,0,0);
		g.fillRect(0,0,screenWidth,screenHeight);
		drawBorder(g);
		g.setFont(boldFont);
		g.setColor(46,126,36);
		// Same alternating slide as drawAbout; texts[25] sits at y 50, below texts[45], texts[46]
		// and texts[47] at 12, 24 and 36.
		g.drawString(texts[25],screenWidth/2-225/((animStep+1)*(animStep+1)),50, Graphics.TOP|Graphics.HCENTER );
		g.setColor(46,126,36);
		g.drawString(texts[45],screenWidth/2+(225/((animStep+1)*(animStep+1))),12, Graphics.TOP|Graphics.HCENTER );
		g.setColor(255,234,0);
		g.drawString(texts[46],screenWidth/2-(225/((animStep+1)*(animStep+1))),24, Graphics.TOP|Graphics.HCENTER );
		g.drawString(texts[47],screenWidth/2+(225/((animStep+1)*(animStep+1))),36, Graphics.TOP|Graphics.HCENTER );

		animStep++;
		if( animStep>15 )
			animStep=15;

		g.setFont(boldFont);
		//help - back
		g.setColor(255,234,0);
		g.drawString("<<",5,screenHeight-12,Graphics.LEFT|Graphics.TOP);
	}

/**
 * draw info screen
 */
	public void drawInfo(Graphics g)
	{
		//info
		g.setColor(0,0,0);
		g.fillRect(0,0,screenWidth,screenHeight);
		drawBorder(g);

		g.setFont(plainFont);
		g.setColor(255,234,0);
		// The three lines alternate direction as in drawAbout.
		g.drawString(texts[30],screenWidth/2+(225/((animStep+1)*(animStep+1))),20, Graphics.TOP|Graphics.HCENTER );
		g.drawString(texts[31],screenWidth/2-(225/((animStep+1)*(animStep+1))),33, Graphics.TOP|Graphics.HCENTER );
		g.drawString(texts[49],screenWidth/2+(225/((animStep+1)*(animStep+1))),46, Graphics.TOP|Graphics.HCENTER );
		animStep++;
		if( animStep>15 )
			animStep=15;

		g.setFont(boldFont);
		g.setColor(255,234,0);
		g.drawString(texts[3],5,screenHeight-12,Graphics.LEFT|Graphics.TOP);
	}

/**
 * draw keyboard content
 */
	public void drawKeyboard(Graphics g)
	{
		g.setColor(0,0,0);
		g.fillRect(0,0,screenWidth,screenHeight);
		drawBorder(g);

		g.setColor(255,234,0);
		g.setFont(boldFont);
		g.drawString(texts[29],screenWidth/2,20, Graphics.TOP|Graphics.HCENTER );

		g.setColor(46,96,36);
		g.fillRoundRect(10,35,108,15,8,8);

		// y 40 puts the title at 38 inside the box spanning 35 to 50; the later += 15 sets the
		// grid top to 55 inside the box spanning 52 to 97.
		int y=40;
		g.fillRoundRect(10,52,108,45,10,10);

		g.setColor(255,234,0);
		g.setFont(plainFont);
		
		g.drawString(NameEntry.title,22,y-2,Graphics.TOP|Graphics.LEFT);

		y+=15;

		// charGrid is indexed [row][col], 3 rows of 10 columns, each cell 10 pixels wide and 12
		// high, with its character drawn 2 pixels in from the cell corner.
		for(int col=0;col<10;col++){
			for(int row=0;row<3;row++){
				g.drawString(NameEntry.charGrid[row][col],14+col*10+2,y+row*12+2,Graphics.TOP|Graphics.LEFT);
			}
		}
		g.setFont(boldFont);
		g.setColor(255,234,0);
		// The selected cell gets a 12×12 highlight and its character redrawn in dark green at the
		// unshifted cell corner, over the plain grid.
		g.fillRect(14+NameEntry.cursorColumn*10-1, y+NameEntry.cursorRow*12, 12, 12);
		g.setColor(39,98,0);
		g.drawString(NameEntry.charGrid[NameEntry.cursorRow][NameEntry.cursorColumn],14+NameEntry.cursorColumn*10,y+NameEntry.cursorRow*12,Graphics.TOP|Graphics.LEFT);
	}

/**
 * load texts; the first byte of the resource selects the encoding
 */
	public void loadTexts()
	{
		int part=0;

		try
		{
			// If the first byte is neither 'I' nor 'U', text stays empty, the loop below never
			// runs and only texts[0] is set, to an empty string.
			String text="";
            //use a byte array of size 2000
			InputStream is=getClass().getResourceAsStream("/texts");
			DataInputStream dis=new DataInputStream(is);
			// Up to 2000 bytes are read; a shorter resource makes readFully throw EOFException,
			// which is caught here, and parsing continues on what the buffer holds.
			byte[] bytes=new byte[2000];
			try{
			dis.readFully(bytes);
			}
			catch(Exception e){
			System.out.println("2 "+e);
			}

			//'I' means ISO8859_1, 'U' means UTF-8
			if ( (char)bytes[0] == 'I')
			{
				// The marker byte is blanked; the loop starts at index 1 in any case.
				bytes[0]=' ';
				text=new String(bytes,"ISO8859_1");
			}
			else if ( (char)bytes[0] == 'U')
			{
				bytes[0]=' ';
				text=new String(bytes,"UTF-8");
			}
			bytes=null; is.close();
			dis=null;

			try
			{
				texts[part]="";
				//don't consider first char
				for(int i=1;i<text.length();)
				{
					// Three '|' in a row end parsing; a single or double '|' is kept as text.
					if( text.charAt(i)=='|' )
					{
						if( text.charAt(i+1)=='|' )
						{
							if( text.charAt(i+2)=='|' )
							{
								break;//end loop
							}
						}
					}

					// Each '%' closes the current entry and starts the next, so "Ua%b%c|||" yields
					// texts[0] "a", texts[1] "b", texts[2] "c" and textCount 2.
					if( text.charAt(i)=='%' )
					{
						//new line
						part++;
						texts[part]="";
					}
					else
					{
						texts[part]+=text.charAt(i);
					}

					i++;
				}
			}
			catch(Exception exception)
			{
				// Exceptions here, such as a 100th '%' running past the 100-entry texts array, are
				// printed and stop the parse, keeping entries already built.
				System.out.println("1 "+exception);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			System.out.println(e);
		}
		// part holds the index of the last entry started, even when parsing stopped early.
		textCount=(byte)part;
	}
}
