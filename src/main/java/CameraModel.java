/*
 * Builds one undecorated, fixed-size Swing frame that stands for a camera: a CameraDisplay screen
 * plus buttons placed at absolute coordinates, and a drag handler that moves the frame within the
 * screen. Every button, drag and window open or close becomes a named event that fireEvent hands
 * to the ModelEngine attached through init; until init runs, those events are dropped. The state
 * machine's controlled objects reach this frame through getCamera() and read or change the shared
 * config, display, shootedImages and currentImage. The two timer methods block their calling
 * thread, then fire a completion event; startShootingTimer also snapshots the display, filters it
 * according to config and appends it to the album.
 */
import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.runtime.ModelEngine;
import com.evelopers.unimod.runtime.context.Parameter;
import com.evelopers.unimod.runtime.context.StateMachineContextImpl;
import com.sun.media.sound.JavaSoundAudioClip;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.awt.image.RescaleOp;
import java.net.URL;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

/**
 * This class implements a surface of simple camera.
 * It inherits from <CODE>javax.swing.JFrame</CODE>.
 **/
public class CameraModel
extends JFrame 
{
        
    ////////////////////////////////////////////////////////////////////
    //
    // Fields
    //
    ////////////////////////////////////////////////////////////////////
        
    // Model engine interacting with the model
    private ModelEngine engine;

        
    // Surface items
    public CameraDisplay display;
    private JToggleButton enableButton;
    private JRadioButton recordModeButton, playbackModeButton;
    private JButton shootButton, infoButton, menuButton;
    private JButton zoomInButton, zoomOutButton;
    private JButton centralButton, leftButton, rightButton, downButton, upButton;
        
    /**
     * Shared settings object; startShootingTimer picks its filters from recordMenuSettings[1] and
     * [2], and the playback handlers read and write its playback fields.
     */
    public CameraConfiguration config;
        
    // Sounds
    private JavaSoundAudioClip shootClip = null;
    /**
     * waitClip is played once per second of startWaitingTimer, shootClip once per
     * startShootingTimer call.
     */
    private JavaSoundAudioClip waitClip = null;
        
    // Internal fields for dragging the window
    private Point currentPos = new Point(0, 0);
    /**
     * Set once in the constructor from the screen size; handleMovement clamps to relativeSize, and
     * centralPoint is the starting location.
     */
    public Point centralPoint;
    public Dimension relativeSize;
        
    // Shooted photos
    public Vector<Image> shootedImages;
    /**
     * Index into shootedImages shared with the playback handlers, with -1 meaning no selection;
     * startShootingTimer appends without moving it.
     */
    public int currentImage = -1;
        
    // Facade single instance itself
    private static CameraModel camera = new CameraModel();
        
    /**
     * Frame size, used both for setSize and for working out how far the frame may move before part
     * of it leaves the screen.
     */
    public static final int WIDTH = 370;
    public static final int HEIGHT  = 170;
        
    // Image filter kernels
    public static final float[] BLUR = {
        0.11111111f, 0.11111111f, 0.11111111f,
        0.11111111f, 0.11111111f, 0.11111111f,
        0.11111111f, 0.11111111f, 0.11111111f
    };
    /**
     * Centre weight 5 minus four neighbours sums to 1, so flat areas keep their value and edges
     * are amplified; BLUR's nine weights near 1/9 average each 3x3 block instead.
     */
    public static final float[] SHARP = {
        0.00000000f, -1.00000000f, 0.00000000f,
        -1.00000000f, 5.00000000f, -1.00000000f,
        0.00000000f, -1.00000000f, 0.00000000f
    };

    /**
     * These ops are shared by every shot; the one-argument ConvolveOp uses EDGE_ZERO_FILL, so the
     * one-pixel border of a filtered image comes out black. They are assigned after the static
     * camera field, so they are still null while the constructor runs and it must not use them.
     */
    public static final ConvolveOp BLUR_OP = new ConvolveOp(new Kernel(3, 3, BLUR));
    public static final ConvolveOp SHARP_OP = new ConvolveOp(new Kernel(3, 3, SHARP));
    /**
     * Each colour sample becomes sample * 1.5 - 20, clamped to 0..255: 100 gives 130, 200 gives
     * 280 clamped to 255, and 10 gives -5 clamped to 0.
     */
    public static final RescaleOp BRIGHT_OP = new RescaleOp(1.5f, -20f, null);
    
    private static final long serialVersionUID = 1L;
        
    ////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    ////////////////////////////////////////////////////////////////////
        
    private CameraModel()
    {
        // Init the frame
        super();
        setTitle("Camera Model");
        setSize(WIDTH, HEIGHT);
        // With no title bar, the frame can only be moved by the drag listeners below; Swing
        // requires this call before the frame becomes displayable.
        setUndecorated(true);
        setResizable(false);
        // No layout manager, so each component keeps exactly the rectangle given by its setBounds
        // call.
        setLayout(null);

        // Save the central position
        Dimension screenRes = Toolkit.getDefaultToolkit().getScreenSize();
        // Largest top-left position that keeps the whole frame visible; for a 1280x1024 screen
        // this is 910x854, so the frame starts centred at (455, 427).
        relativeSize = new Dimension(screenRes.width - WIDTH, screenRes.height - HEIGHT);
        centralPoint = new Point (relativeSize.width / 2, relativeSize.height / 2);
        setLocation(centralPoint);

        // Mouse events to handle the movement
        MouseAdapter mouseAdapter = new MouseAdapter() {
                public void mousePressed(MouseEvent evt) {
                    // Press point in the pressed component's coordinates, kept as the anchor for
                    // the following drag.
                    currentPos = evt.getPoint();
                }
            };
        MouseMotionAdapter mouseMotionAdapter = new MouseMotionAdapter() {
                public void mouseDragged(MouseEvent evt) {
                    // Moves the frame first, then reports e103. The display shares these
                    // listeners, so dragging on the screen moves the window too.
                    handleMovement(evt.getPoint());
                    fireEvent("e103", null);
                }
            };
        addMouseListener(mouseAdapter);
        addMouseMotionListener(mouseMotionAdapter);
        
        // Configuration
        config = new CameraConfiguration();
                
        // Add all buttons
        Container contentPane = getContentPane();
        // Gap between rows and from the frame edge.
        int skip = 10;
        
        // Screen
        display = new CameraDisplay();
        display.addMouseListener(mouseAdapter);
        display.addMouseMotionListener(mouseMotionAdapter);
        display.setBounds(skip, skip, CameraDisplay.WIDTH, CameraDisplay.HEIGHT);
        contentPane.add(display);
                
        // Params
        int dw = 220;     // data width (+20)
        int bw = 80;      // mode buttons width
        int bh = 20;      // default height (Y dimension)
        int bws = 60;     // small button's width

        // Enable button
        enableButton = new JToggleButton("ON/OFF", false);
        Insets margin = enableButton.getMargin();
        // Left and right margins are set to zero and this same Insets value is reused for the
        // other text buttons so their labels fit in 60 or 80 pixels.
        margin.left = 0;
        margin.right = 0;
        enableButton.setMargin(margin);
        enableButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    fireEvent("e202", null);
                }
            });
        enableButton.setBounds(dw + bw, skip, bws, bh);
        contentPane.add(enableButton);
        
        // Mode buttons
        ButtonGroup modeGroup = new ButtonGroup();
        recordModeButton = new JRadioButton("Record", false);
        recordModeButton.setMargin(margin);
        recordModeButton.setBounds(dw, skip, bw, bh);
        contentPane.add(recordModeButton);
        playbackModeButton = new JRadioButton("Playback", false);
        playbackModeButton.setMargin(margin);
        playbackModeButton.setBounds(dw, 2 * skip + bh, bw, bh);
        contentPane.add(playbackModeButton);
        modeGroup.add(recordModeButton);
        modeGroup.add(playbackModeButton);
        // Only the record button is preset, from config.cameraMode.
        recordModeButton.setSelected(config.cameraMode == CameraConfiguration.RECORD);
        recordModeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    recordModeButton.setSelected(!recordModeButton.isSelected());
                    // The mode events e203 and e204 go to the model, which decides the resulting
                    // camera mode.
                    fireEvent("e203", null);
                }
            });
        playbackModeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    playbackModeButton.setSelected(!playbackModeButton.isSelected());
                    fireEvent("e204", null);
                }
            });
        
        // Shoot button
        shootButton = new JButton("Shoot");
        shootButton.setMargin(margin);
        shootButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    fireEvent("e210", null);
                }
            });
        shootButton.setBounds(dw + bw, 2 * skip + bh, bws, bh);
        contentPane.add(shootButton);
        
        // Zoom in button
        URL zoomInPath = getClass().getResource("images/zoom_in.gif");
        zoomInButton = new JButton(new ImageIcon(zoomInPath));
        // A MouseListener instead of an ActionListener, so press, release and click each send
        // their own event. One left click gives mousePressed, then mouseReleased, then
        // mouseClicked, so the order is e221, e222, e220; other mouse buttons send nothing.
        zoomInButton.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent evt) {
                    if (evt.getButton() == MouseEvent.BUTTON1) 
                        fireEvent("e220", null);
                }
                public void mousePressed(MouseEvent evt) {
                    if (evt.getButton() == MouseEvent.BUTTON1) 
                        fireEvent("e221", null);
                }
                public void mouseReleased(MouseEvent evt) {
                    if (evt.getButton() == MouseEvent.BUTTON1) 
                        fireEvent("e222", null);
                }
            });
        // Row at y = 3*10 + 3*20 = 90, holding zoom in at x 220 and zoom out at x 250.
        zoomInButton.setBounds(dw, 3 * skip + 3 * bh, 30, bh);
        contentPane.add(zoomInButton);
        
        // Zoom out button
        URL zoomOutPath = getClass().getResource("images/zoom_out.gif");
        zoomOutButton = new JButton(new ImageIcon(zoomOutPath));
        zoomOutButton.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent evt) {
                    if (evt.getButton() == MouseEvent.BUTTON1) 
                        fireEvent("e230", null);
                }
                public void mousePressed(MouseEvent evt) {
                    if (evt.getButton() == MouseEvent.BUTTON1) 
                        fireEvent("e231", null);
                }
                public void mouseReleased(MouseEvent evt) {
                    if (evt.getButton() == MouseEvent.BUTTON1) 
                        fireEvent("e232", null);
                }
            });
        zoomOutButton.setBounds(dw + 30, 3 * skip + 3 * bh, 30, bh);
        contentPane.add(zoomOutButton);
        
        // Central button
        URL centralPath = getClass().getResource("images/central.gif");
        centralButton = new JButton(new ImageIcon(centralPath));
        centralButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    fireEvent("e240", null);
                }
            });
        // Arrow pad around (320, 90): left at x 300, centre at 320, right at 340 on the same row,
        // up at y 70 and down at y 110.
        centralButton.setBounds(dw + bw + bh, 3 * skip + 3 * bh, bh, bh);
        contentPane.add(centralButton);
        
        // Left button
        URL leftPath = getClass().getResource("images/left.gif");
        leftButton = new JButton(new ImageIcon(leftPath));
        leftButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    fireEvent("e250", null);
                }
            });
        leftButton.setBounds(dw + bw, 3 * skip + 3 * bh, bh, bh);
        contentPane.add(leftButton);

        // Right button
        URL rightPath = getClass().getResource("images/right.gif");
        rightButton = new JButton(new ImageIcon(rightPath));
        rightButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    fireEvent("e260", null);
                }
            });
        rightButton.setBounds(dw + bw + 2 * bh, 3 * skip + 3 * bh, bh, bh);
        contentPane.add(rightButton);

        // Down button
        URL downPath = getClass().getResource("images/down.gif");
        downButton = new JButton(new ImageIcon(downPath));
        downButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    fireEvent("e270", null);
                }
            });
        downButton.setBounds(dw + bw + bh, 3 * skip + 4 * bh, bh, bh);
        contentPane.add(downButton);

        // Up button
        URL upPath = getClass().getResource("images/up.gif");
        upButton = new JButton(new ImageIcon(upPath));
        upButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    fireEvent("e280", null);
                }
            });
        upButton.setBounds(dw + bw + bh, 3 * skip + 2 * bh, bh, bh);
        contentPane.add(upButton);
        
        // Info button
        infoButton = new JButton("Info");
        infoButton.setMargin(margin);
        infoButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    fireEvent("e211", null);
                }
            });
        // Bottom row at y = 4*10 + 5*20 = 140, so these 20-pixel buttons end at 160, inside the
        // 170-pixel frame.
        infoButton.setBounds(dw, 4 * skip + 5 * bh, bws, bh);
        contentPane.add(infoButton);
        
        // Menu button
        menuButton = new JButton("Menu");
        menuButton.setMargin(margin);
        menuButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    fireEvent("e212", null);
                }
            });
        menuButton.setBounds(dw + bw, 4 * skip + 5 * bh, bws, bh);
        contentPane.add(menuButton);

        // Loading sounds
        shootClip = JavaSoundAudioClip.create(getClass().getResource("sounds/shoot.wav"));
        waitClip = JavaSoundAudioClip.create(getClass().getResource("sounds/wait.wav"));
        
        // Init photoalbum
        shootedImages = new Vector<Image>();
    }

    ////////////////////////////////////////////////////////////////////
    //
    // Processing methods
    //
    ////////////////////////////////////////////////////////////////////
    
    /**
     * Fires start and stop events when the window opens or is closing.
     */
    protected void processWindowEvent(WindowEvent event)
    {
        // super.processWindowEvent is not called, so registered window listeners and the default
        // close operation never run; opening and closing only send e101 and e102.
        if(event.getID() == WindowEvent.WINDOW_OPENED)
            fireEvent("e101", null);
        if(event.getID() == WindowEvent.WINDOW_CLOSING)
            fireEvent("e102", null);
    }

    /**
     * Process window movement.
     * @param newPos Current position of window.
     */
    public void handleMovement(Point newPos)
    {
        // New location is the current location plus how far the pointer has moved since the press:
        // a press at (50,20), a drag to (60,25) and a location of (400,300) give (410,305).
        int hx = newPos.x - currentPos.x + getLocation().x;
        int hy = newPos.y - currentPos.y + getLocation().y;
                
        // Clamps both coordinates to 0..relativeSize so no part of the frame leaves the screen.
        if(hx < 0) hx = 0;
        if(hy < 0) hy = 0;
        if(hx >= relativeSize.width) hx = relativeSize.width;
        if(hy >= relativeSize.height) hy = relativeSize.height;
                
        setLocation(hx, hy);
    }

    ////////////////////////////////////////////////////////////////////
    //
    // Model support
    //
    ////////////////////////////////////////////////////////////////////

    /**
     * Initilize model engine for this GUI.
     * @param engine ModelEngine to attach.
     */
    public void init(ModelEngine engine)
    {
        System.out.println("Set engine [" + engine + "]");
        this.engine = engine;
    }
    
    /**
     * Passes the named event to the attached engine, if any.
     */
    public void fireEvent(String eventName, Parameter parameter)
    {
        // Events fired before init attaches an engine are silently discarded.
        if (engine != null)
        {
            // Each event is handled with a freshly created context; a non-null parameter is
            // wrapped in a one-element array.
            if (parameter == null)
                engine.getEventManager().handle(new Event(eventName), StateMachineContextImpl.create());
            else
                engine.getEventManager().handle(new Event(eventName, new Parameter[] { parameter }),
                                                StateMachineContextImpl.create());
        }
    }

    /**
     * Activates a 4 second timer for shooting.
     */
    public void startWaitingTimer()
    {
        // Blocks the calling thread for about four seconds and plays waitClip after each second,
        // four plays in all. An interrupt ends the wait early and skips the remaining plays, but
        // e302 is still fired.
        try {
            // Wait for 1000 ms each second
            for(int i = 0; i < 4; i++) {
                Thread.sleep(1000);
                waitClip.play();
            }
        } catch(InterruptedException e) {
        }
        fireEvent("e302", null);
    }
    
    /**
     * Activates a 400 ms timer for returning screen.
     */
    public void startShootingTimer()
    {
        try {
            // An interrupt only cuts the 400 ms delay short; the shot is still taken.
            Thread.sleep(400);
        } catch(InterruptedException e) {
        }
        shootClip.play();
        // Shooting
        BufferedImage newImage = new BufferedImage(CameraDisplay.WIDTH, CameraDisplay.HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = newImage.getGraphics();
        graphics.drawImage(display.backBuffer, 0, 0, display);
        // Make effects
        if(config.recordMenuSettings[1] == 1) {
            BufferedImage filteredImage = new BufferedImage(CameraDisplay.WIDTH, CameraDisplay.HEIGHT, BufferedImage.TYPE_INT_RGB);
            BLUR_OP.filter(newImage, filteredImage);
            newImage = filteredImage;
        } else if(config.recordMenuSettings[1] == 3) {
            BufferedImage filteredImage = new BufferedImage(CameraDisplay.WIDTH, CameraDisplay.HEIGHT, BufferedImage.TYPE_INT_RGB);
            SHARP_OP.filter(newImage, filteredImage);
            newImage = filteredImage;
        }
        if(config.recordMenuSettings[2] == 1) {
            BufferedImage filteredImage = new BufferedImage(CameraDisplay.WIDTH, CameraDisplay.HEIGHT, BufferedImage.TYPE_INT_RGB);
            BRIGHT_OP.filter(newImage, filteredImage);
            newImage = filteredImage;
        }
        // Appended at the end of the album; e301 tells the model the shot is finished.
        shootedImages.add(newImage);
        fireEvent("e301", null);
    }
    
    ////////////////////////////////////////////////////////////////////
    //
    // Facade methods
    //
    ////////////////////////////////////////////////////////////////////

    /**
     * Simple facade to return the single instance of facade object.
     * @return The only istance of facade object.
     */
    public static CameraModel getCamera()
    {
	// The instance is built when the class is initialised, so every caller gets this same frame,
	// including the playback handlers.
	return camera;
    }

}
