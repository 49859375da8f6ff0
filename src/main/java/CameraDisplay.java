/*
 * Renders the camera screen: drawing methods paint menus, messages, thumbnails and frames into the
 * 200x150 ARGB buffer currentImage, and paint layers that buffer over the panorama drawn by the
 * ptviewer superclass, as chosen by isPanoramaShown and isImageShown. Buffer changes appear only
 * on the next paint. getParameter answers the viewer's parameter lookups with fixed values. The
 * zoom methods run a background thread that repeats ZoomIn or ZoomOut until the matching stop
 * method interrupts it.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Camera Display.
 * A ptviewer descendant responsible for panorama displaying
 */
public class CameraDisplay extends ptviewer {

  private static final long serialVersionUID = 1L;

  /*** CONSTANTS */
  // Size
  public static final int WIDTH = 200;
  public static final int HEIGHT = 150;
  public static final int OFFSET = 5;
  public static final int SKIP = 4;
  /**
   * 150 - 20 = 130: the top of the strip where drawActiveNumber writes.
   */
  public static final int MESSAGE_OFFSET = HEIGHT - 20;
  /**
   * OFFSET_X (195) and OFFSET_Y (145) are the right and bottom edges of the inset frame used by
   * paint, prepare and both menus.
   */
  public static final int OFFSET_X = WIDTH - OFFSET;
  public static final int OFFSET_Y = HEIGHT - OFFSET;
  /**
   * The x of the vertical divider between menu names on the left and values on the right.
   */
  public static final int CENTER_X = 112;
  public static final int STEP_Y = 20;
  public static final int THUMBNAIL_SIZE = 3;
  public static final int THUMBNAIL_DIMENSION = THUMBNAIL_SIZE * THUMBNAIL_SIZE;
  /**
   * Cell j starts at x = 5 + j*60, so the columns start at 5, 65 and 125, and the last ends at
   * 180, inside the 200-pixel width.
   */
  public static final int THUMB_IMAGE_WIDTH = 55;
  public static final int THUMB_IMAGE_HEIGHT = 36;
  // Colors
  public static final Color GREEN_COLOR = new Color(0xAA00);
  public static final Color BLUE_COLOR = new Color(0x00AA);
  public static final Color TRANSP_COLOR = new Color(0xA0C0C0C0, true);
  // Fonts
  public static final Font GENERAL_FONT = new Font("Arial", Font.BOLD, 13);
  public static final Font CREDITS_FONT = new Font("Arial", Font.BOLD, 16);

  /*** VARIABLES **/
  public BufferedImage currentImage = null;
  public boolean isPanoramaShown = false;
  public boolean isImageShown = false;
  public Thread zoomInThread = null;
  public Thread zoomOutThread = null;

///////////////////////
// INITIALIZATION
///////////////////////

/**
 * Constructor
 */
public CameraDisplay() {
  super();
  super.init();
  // The buffer matches the display size, so every fill from (0,0) to (WIDTH,HEIGHT) covers it
  // exactly.
  currentImage = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
  currentImage.createGraphics();
}

/**
 * Parameters supplied in place of applet parameters
 *
 * @param name
 * @return parameter
 */
public String getParameter(String name) {
  // A null name throws NullPointerException here; any name not listed falls through to null.
  if (name.equals("file")) {
    return "images/vitznau.jpg";
  }
  if (name.equals("pan")) {
    return "0";
  }
  else if (name.equals("tilt")) {
    return "0";
  }
  else if (name.equals("tiltmax")) {
    return "85";
  }
  else if (name.equals("tiltmin")) {
    return "-85";
  }
  else if (name.equals("fov")) {
    return "60";
  }
  else if (name.equals("fovmax")) {
    return "70";
  }
  else if (name.equals("fovmin")) {
    return "20";
  }
  else if (name.equals("quality")) {
    return "4";
  }
  else if (name.equals("cursor")) {
    return "MOVE";
  }
  else if (name.equals("wait")) {
    return "images/loading.png";
  }
  else if (name.equals("bar_x")) {
    return "27";
  }
  else if (name.equals("bar_y")) {
    return "113";
  }
  else if (name.equals("bar_width")) {
    return "146";
  }
  else if (name.equals("bar_height")) {
    return "14";
  }
  else if (name.equals("barcolor")) {
    return "C0C0C0";
  }
  return null;
}

///////////////////////
// DRAWING
///////////////////////

/**
 * Overridden paint method
 *
 * @param g graphical context of view
 */
public void paint(Graphics g) {
  Graphics2D g2 = (Graphics2D) g;
  // A new transparent buffer on each paint, so nothing from the previous frame is left behind.
  BufferedImage mainImage = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
  Graphics2D mainGraphics = mainImage.createGraphics();

  // Paint panorama image
  if (isPanoramaShown) {
    // The panorama goes into the off-screen buffer rather than straight to the screen, so the
    // overlay can be blended over it.
    super.paint(mainGraphics);
  }

  // Draw current buffer
  if (isImageShown) {
    if (isPanoramaShown) {
      // Over a panorama, only the inset rectangle from (5,5) to (195,145) is copied, at 60%
      // opacity, leaving a 5-pixel border of panorama; with no panorama the whole buffer is drawn
      // opaque at the origin.
      AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f);
      mainGraphics.setComposite(composite);
      mainGraphics.drawImage(currentImage, OFFSET, OFFSET, OFFSET_X, OFFSET_Y,
          OFFSET, OFFSET, OFFSET_X, OFFSET_Y, null);
    }
    else mainGraphics.drawImage(currentImage, 0, 0, null);
  }

  // Paint result image to screen
  g2.drawImage(mainImage, null, 0, 0);
}

/**
 * Clears image
 */
public void clearImage() {
  Graphics graphics = currentImage.getGraphics();
  graphics.setColor(new Color(0x00FFFFFF));
  graphics.fillRect(0, 0, WIDTH, HEIGHT);
}

/**
 * Draws a "No images" message
 */
public void drawNoImage() {
  drawEmptyScreen();
  Graphics2D graphics = (Graphics2D) currentImage.getGraphics();
  prepare(graphics);
  String msgStr = "No images";
  // Centring example: a 70-pixel-wide message gives x = (200 - 70) / 2 = 65; drawString takes a
  // baseline, so sy is added to y to place the text's top at the centred y.
  Rectangle2D msgBounds = GENERAL_FONT.getStringBounds(msgStr, graphics.getFontRenderContext());
  int sx = (int) msgBounds.getWidth();
  int sy = (int) msgBounds.getHeight();
  int x = (WIDTH - sx) / 2;
  int y = (HEIGHT - sy) / 2;
  graphics.setFont(GENERAL_FONT);
  graphics.setColor(BLUE_COLOR);
  graphics.drawString(msgStr, x, y + sy);
}

/**
 * Draws a grey-colored empty screen
 */
public void drawEmptyScreen() {
  Graphics graphics = currentImage.getGraphics();
  graphics.setColor(Color.DARK_GRAY);
  graphics.fillRect(0, 0, WIDTH, HEIGHT);
}

/**
 * Draws 3x3 thumbnails
 */
public void drawThumbnails(Image[] images, int activeNumber) {
  // At most nine images are drawn; any beyond the ninth are ignored. activeNumber indexes images
  // and gets a border one pixel outside its cell.
  drawEmptyScreen();
  Graphics graphics = currentImage.getGraphics();
  for (int i = 0; i < THUMBNAIL_SIZE; i++) {
    for (int j = 0; j < THUMBNAIL_SIZE; j++) {
      int number = i * THUMBNAIL_SIZE + j;

      // No more images
      if (number == images.length) return;

      // A 5-pixel gap between cells; rows start at y = 5, 46 and 87.
      int x = OFFSET + j * (THUMB_IMAGE_WIDTH + 5);
      int y = OFFSET + i * (THUMB_IMAGE_HEIGHT + 5);
      if (number == activeNumber) {
        graphics.setColor(Color.YELLOW);
        graphics.drawRect(x - 1, y - 1, THUMB_IMAGE_WIDTH + 1, THUMB_IMAGE_HEIGHT + 1);
      }
      graphics.drawImage(images[number], x, y, THUMB_IMAGE_WIDTH,
          THUMB_IMAGE_HEIGHT, null);
    }
  }
}

/**
 * Draws active image number
 */
public void drawActiveNumber(int activeNumber) {
  Graphics2D graphics = (Graphics2D) currentImage.getGraphics();
  graphics.setFont(GENERAL_FONT);
  String numberStr = "image " + activeNumber;
  // The width is measured from the fixed sample text rather than the real number, so the box and
  // the right-aligned x = WIDTH - sx stay put as the number changes.
  Rectangle2D strBounds = GENERAL_FONT.getStringBounds("image 98",
      graphics.getFontRenderContext());
  int sx = (int) strBounds.getWidth();
  int x = WIDTH - sx;

  // clear area text
  graphics.setColor(TRANSP_COLOR);
  // A 15-pixel patch from y = 130 behind the text, whose baseline sits at 141.
  graphics.fillRect(x - 1, MESSAGE_OFFSET, sx + 2, 15);
  // draw number
  graphics.setColor(BLUE_COLOR);
  graphics.drawString(numberStr, x, MESSAGE_OFFSET + 11);
}

/**
 * Draws a single frame to current image
 *
 * @param image image to display
 */
public void drawSingleFrame(Image image) {
  Graphics graphics = currentImage.getGraphics();
  // Drawn unscaled at the origin, with the display as the ImageObserver.
  graphics.drawImage(image, 0, 0, this);
}

/**
 * Prepares menu/credits screen for drawing
 *
 * @param graphics graphical context
 */
private void prepare(Graphics graphics) {
  graphics.setColor(TRANSP_COLOR);
  // Covers the inset frame: from (5,5), 190 wide and 140 high.
  graphics.fillRect(OFFSET, OFFSET, OFFSET_X - OFFSET, OFFSET_Y - OFFSET);
  graphics.setFont(GENERAL_FONT);
}

/**
 * Draws credits
 */
public void drawInformation() {
  Graphics2D graphics = (Graphics2D) currentImage.getGraphics();
  prepare(graphics);
  graphics.setFont(CREDITS_FONT);
  graphics.setColor(GREEN_COLOR);

  String[] credits = {"Camera Model", "by", "Ivan Sokolov", "Pavel Orlov"};
  Rectangle2D sb = CREDITS_FONT.getStringBounds("B", graphics.getFontRenderContext());
  // Line pitch is 1.5 times the height of one glyph; ty centres the four lines within the
  // 140-pixel inset height. Lines from index 2 on use the second colour.
  int sy = (int) (sb.getHeight() * 1.5f);
  int ty = (HEIGHT - 2 * OFFSET - credits.length * sy) / 2;
  for (int i = 0; i < credits.length; i++) {
    Rectangle2D creditsBounds = CREDITS_FONT.getStringBounds(credits[i],
        graphics.getFontRenderContext());
    int sx = (int) creditsBounds.getWidth();
    int x = (WIDTH - sx) / 2;
    int y = OFFSET + ty + (i + 1) * sy;
    if (i > 1) {
      graphics.setColor(BLUE_COLOR);
    }
    graphics.drawString(credits[i], x, y);
  }
}

/**
 * Draws menu in compact mode
 */
public void drawMenu(String[][] menuConfig, int[] menuSettings, int menuParam,
                     Color activeColor) {
  Graphics graphics = currentImage.getGraphics();
  prepare(graphics);

  // Draw lines
  graphics.setColor(Color.GRAY);
  graphics.drawLine(CENTER_X, OFFSET, CENTER_X, OFFSET_Y);
  graphics.setColor(Color.BLACK);

  // Draw params
  for (int i = 0, y = OFFSET + STEP_Y; i < menuConfig.length; i++, y += STEP_Y) {
    String[] param = menuConfig[i];
    if (i == menuParam) {
      graphics.setColor(activeColor);
      graphics.drawString(param[0], OFFSET + SKIP, y);
      graphics.setColor(Color.BLACK);
    }
    else graphics.drawString(param[0], OFFSET + SKIP, y);
    // The menuSettings array must have an entry for each menu row, and each setting must be below
    // the row's option count.
    graphics.drawString(param[menuSettings[i] + 1], CENTER_X + SKIP, y);

    graphics.setColor(Color.GRAY);
    graphics.drawLine(OFFSET, y + SKIP, OFFSET_X, y + SKIP);
    graphics.setColor(Color.BLACK);
  }
}

/**
 * Draws menu in specialized mode (expanded menu item)
 */
public void drawSpecifiedMenu(String[][] menuConfig, int[] menuSettings,
                              int menuParam, int menuParamValue, Color activeColor) {
  Graphics graphics = currentImage.getGraphics();
  prepare(graphics);

  // Draw lines
  graphics.setColor(Color.GRAY);
  graphics.drawLine(CENTER_X, OFFSET, CENTER_X, OFFSET_Y);
  graphics.setColor(Color.BLACK);

  // Draw params
  for (int i = 0, y = OFFSET + STEP_Y; i < menuConfig.length; i++, y += STEP_Y) {
    String[] param = menuConfig[i];
    // The active name takes activeColor and the others are grey; the lines only reach CENTER_X,
    // leaving the right side free for the expanded options.
    if (i == menuParam) graphics.setColor(activeColor);
    else graphics.setColor(Color.GRAY);
    graphics.drawString(param[0], OFFSET + SKIP, y);
    graphics.setColor(Color.BLACK);

    // Draw line between params
    graphics.setColor(Color.GRAY);
    graphics.drawLine(OFFSET, y + SKIP, CENTER_X, y + SKIP);
    graphics.setColor(Color.BLACK);
  }

  // Draw params values
  String[] activeParam = menuConfig[menuParam];
  // The options of the active row are listed downward from that row's own baseline: for menuParam
  // 1 (ISO, four options) they land at 45, 65, 85 and 105. menuParamValue is a 0-based option
  // index.
  for (int i = 0, y = OFFSET + STEP_Y * (menuParam + 1);
       i < activeParam.length - 1; i++, y += STEP_Y) {
    if (i == menuParamValue) {
      graphics.setColor(activeColor);
      graphics.drawString(activeParam[menuParamValue + 1], CENTER_X + SKIP, y);
      graphics.setColor(Color.BLACK);
    }
    else graphics.drawString(activeParam[i + 1], CENTER_X + SKIP, y);
  }
}

/**
 * Starts zoom-in function
 */
public void startFocusIncreasing() {
  // Each pass calls ZoomIn, then sleeps whatever remains of 50 ms, so there are at most about 20
  // steps a second. An interrupt during sleep leaves by the catch without clearing keyPanning,
  // which is why the stop method clears it too.
  zoomInThread = new Thread() {
    public void run() {
      keyPanning = true;
      try {
        while (!Thread.interrupted()) {
          long t = System.currentTimeMillis();
          ZoomIn();
          t = System.currentTimeMillis() - t;
          if (t < 50) sleep (50 - t);
        }
        keyPanning = false;
      }
      catch (InterruptedException e) {
        // stopped while sleeping
      }
    }
  };
  zoomInThread.start();
}

/**
 * Stops zoom-in function
 */
public void stopFocusIncreasing() {
  // Must follow startFocusIncreasing; with no running thread, zoomInThread is null and this throws
  // NullPointerException.
  zoomInThread.interrupt();
  zoomInThread = null;
  keyPanning = false;
}

/**
 * Starts zoom-out function
 */
public void startFocusDecreasing() {
  // Same timing and interrupt handling as the zoom-in thread, calling ZoomOut instead.
  zoomOutThread = new Thread() {
    public void run() {
      keyPanning = true;
      try {
        while (!Thread.interrupted()) {
          long t = System.currentTimeMillis();
          ZoomOut();
          t = System.currentTimeMillis() - t;
          if (t < 50) sleep (50 - t);
        }
        keyPanning = false;
      }
      catch (InterruptedException e) {
        // stopped while sleeping
      }
    }
  };
  zoomOutThread.start();
}

/**
 * Stops zoom-out function
 */
public void stopFocusDecreasing() {
  // Must follow startFocusDecreasing, or zoomOutThread is null here.
  zoomOutThread.interrupt();
  zoomOutThread = null;
  keyPanning = false;
}

} // end class
