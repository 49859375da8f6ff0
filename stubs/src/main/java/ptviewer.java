/*
 * Plain stand-in for the ptviewer panorama-viewer applet, written for this project; the real
 * renderer is not served by any registry. It shows the part of an equirectangular panorama
 * around pan/tilt that is hfov degrees wide, scaled to the component, with no projection.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ptviewer extends Applet {

    private static final long serialVersionUID = 1L;

    /** Zoom factor of one ZoomIn or ZoomOut step. */
    private static final double ZOOM_STEP = 1.03;

    public double pan;
    public double tilt;
    public double hfov;
    /** Set by the zoom threads of a descendant while a zoom key is held. */
    public boolean keyPanning;
    /** True once start() has the panorama ready. */
    public volatile boolean ready;
    /** The last view drawn by paint. */
    public Image backBuffer;

    private double fovmin, fovmax, tiltmin, tiltmax;
    private BufferedImage panorama;

    /**
     * Reads the view's parameters; the others are ignored.
     */
    public void init() {
        pan = Double.parseDouble(getParameter("pan"));
        tilt = Double.parseDouble(getParameter("tilt"));
        hfov = Double.parseDouble(getParameter("fov"));
        fovmin = Double.parseDouble(getParameter("fovmin"));
        fovmax = Double.parseDouble(getParameter("fovmax"));
        tiltmin = Double.parseDouble(getParameter("tiltmin"));
        tiltmax = Double.parseDouble(getParameter("tiltmax"));
    }

    /**
     * Loads the panorama, a class-path resource named by the parameter "file", the first time.
     */
    public void start() {
        if (panorama == null) {
            try {
                panorama = ImageIO.read(getClass().getResource(getParameter("file")));
            } catch (IOException e) {
                throw new IllegalStateException("Panorama [" + getParameter("file") + "]", e);
            }
        }
        ready = true;
    }

    public void stop() {
        ready = false;
    }

    public void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        if (panorama == null || w <= 0 || h <= 0) {
            return;
        }
        BufferedImage view = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = view.getGraphics();
        // Pixels of the view per pixel of the panorama; 360 degrees across, 180 down.
        double scale = w / (panorama.getWidth() * hfov / 360);
        int pw = (int) Math.round(panorama.getWidth() * scale);
        int ph = (int) Math.round(panorama.getHeight() * scale);
        int left = (int) Math.round(w / 2.0 - (pan + 180) / 360 * pw);
        int top = (int) Math.round(h / 2.0 - (90 - tilt) / 180 * ph);
        // The view is narrower than the panorama; a copy on each side covers the seam.
        for (int k = -1; k <= 1; k++) {
            graphics.drawImage(panorama, left + k * pw, top, pw, ph, null);
        }
        graphics.dispose();
        backBuffer = view;
        g.drawImage(view, 0, 0, null);
    }

    public void ZoomIn() {
        hfov = Math.max(fovmin, hfov / ZOOM_STEP);
        repaint();
    }

    public void ZoomOut() {
        hfov = Math.min(fovmax, hfov * ZOOM_STEP);
        repaint();
    }

    /**
     * Points the view at once; the number of animation steps is not used.
     */
    public void moveTo(double pan, double tilt, double fov, int steps) {
        this.pan = pan;
        this.tilt = Math.max(tiltmin, Math.min(tiltmax, tilt));
        hfov = Math.max(fovmin, Math.min(fovmax, fov));
        repaint();
    }
}
