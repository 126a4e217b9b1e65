// Stand-in for Minecraft 1.20.1's net.minecraft.client.main.Main (stubs/): the launcher window that does the game's part.
package net.minecraft.client.main;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import javax.swing.*;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * args: [name (Steve)] [permission level (4)]. Window 1280x720 (resizable), GUI scale 2. One game thread ticks the host at 20 Hz,
 * runs the input events AWT queues and draws the frames AWT shows. Each stdin line is a chat command of the player.
 */
public final class Main {
    /**
     * The GUI scale is fixed at 2 here. In the game it is a video setting, and its automatic value
     * depends on the window size.
     */
    static final int WIDTH = 1280, HEIGHT = 720, SCALE = 2;
    /** AWT key, GLFW key; letters, digits, space and most punctuation are equal in both. */
    private static final int[] KEYS = {27, 256, 10, 257, 9, 258, 8, 259, 155, 260, 127, 261, 39, 262, 37, 263, 40, 264,
            38, 265, 33, 266, 34, 267, 36, 268, 35, 269, 16, 340, 17, 341, 18, 342, 222, 39, 192, 96};
    private static final LinkedBlockingQueue<Runnable> EVENTS = new LinkedBlockingQueue<>();
    private static BufferedImage[] frames = {image(WIDTH, HEIGHT), image(WIDTH, HEIGHT)}; // game thread only
    private static volatile BufferedImage shown = frames[0];
    private static volatile int mouseX, mouseY, width = WIDTH, height = HEIGHT;
    private static JPanel panel;
    // Game thread only:
    private static StubHost host;
    private static boolean dropNextChar;
    private static double dragX, dragY;
    private static int errors;

    public static void main(String[] args) throws Exception {
        // Arguments are read by position here. The game's Main instead takes named options, such
        // as --username.
        String name = args.length > 0 ? args[0] : "Steve";
        int level = args.length > 1 ? Integer.parseInt(args[1]) : 4;
        SwingUtilities.invokeAndWait(() -> openWindow(name));
        new Thread(() -> run(name, level), "Game thread").start();
        Thread stdin = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String command = line.trim();
                    if (!command.isEmpty()) EVENTS.add(() -> host.chatCommand(command));
                }
            } catch (Exception e) {
                System.err.println("[LAUNCHER] stdin: " + e);
            }
        }, "stdin");
        stdin.setDaemon(true);
        stdin.start();
    }

    private static BufferedImage image(int w, int h) { return new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB); }

    private static void run(String name, int level) {
        host = StubHost.start(Path.of("."), name, level);
        System.out.println("[LAUNCHER] " + name + " (permission level " + level + ") joined");
        long nextTick = System.nanoTime();
        for (int n = 0; ; n++) {
            for (Runnable r; (r = EVENTS.poll()) != null; ) safely(r);
            long now = System.nanoTime();
            if (now >= nextTick) {
                safely(host::tick);
                nextTick = Math.max(nextTick + 50_000_000L, now - 200_000_000L);
            }
            float partialTick = 1f - Math.max(0, nextTick - System.nanoTime()) / 50_000_000f;
            int w = width, h = height;
            if (frames[0].getWidth() != w || frames[0].getHeight() != h) {
                frames = new BufferedImage[] {image(w, h), image(w, h)};
                safely(() -> host.minecraft().resize(w / SCALE, h / SCALE));
            }
            BufferedImage frame = frames[n % 2];
            synchronized (frame) {
                safely(() -> render(frame, partialTick));
            }
            shown = frame;
            panel.repaint();
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void safely(Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            if (errors++ < 20) t.printStackTrace();
        }
    }

    /** The open screen, or a plain backdrop with the last chat lines. */
    private static void render(BufferedImage frame, float partialTick) {
        Minecraft mc = host.minecraft();
        Graphics2D g2 = frame.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.scale(SCALE, SCALE);
        GuiGraphics g = new GuiGraphics(g2, mc.m_91097_());
        int w = frame.getWidth() / SCALE, h = frame.getHeight() / SCALE;
        g.m_280509_(0, 0, w, h * 2 / 3, 0xFF7BA4DB);
        g.m_280509_(0, h * 2 / 3, w, h, 0xFF5B8C3A);
        Screen screen = mc.f_91080_;
        if (screen != null) {
            screen.m_88315_(g, mouseX / SCALE, mouseY / SCALE, partialTick);
        } else {
            g.m_280056_(mc.f_91062_, "Stand-in host: K opens the console; standard input takes chat commands (/aiadmin)", 4, 4, 0xFFFFFF, true);
            List<FormattedCharSequence> lines = new ArrayList<>();
            for (String line : mc.chatLines()) lines.addAll(mc.f_91062_.m_92923_(Component.m_237113_(line), 316));
            for (int i = lines.size() - 1, y = h - 40; i >= Math.max(0, lines.size() - 20); i--, y -= 9) {
                g.m_280509_(2, y - 1, 322, y + 8, 0x80000000);
                g.m_280649_(mc.f_91062_, lines.get(i), 4, y, 0xFFFFFF, true);
            }
        }
        g2.dispose();
    }

    private static Screen screen() { return host.minecraft().f_91080_; }

    /** Queues a mouse event for the game thread, in GUI coordinates; AWT button 1/3/2 = 0/1/2. */
    private static void mouse(MouseEvent e, int kind) {
        double x = e.getX() / (double) SCALE, y = e.getY() / (double) SCALE;
        int m = e.getModifiersEx(), b = kind == 2 ? ((m & InputEvent.BUTTON1_DOWN_MASK) != 0 ? 0 : (m & InputEvent.BUTTON3_DOWN_MASK) != 0 ? 1 : 2)
                : e.getButton() == MouseEvent.BUTTON3 ? 1 : e.getButton() == MouseEvent.BUTTON2 ? 2 : 0;
        double delta = e instanceof MouseWheelEvent wheel ? -wheel.getPreciseWheelRotation() : 0;
        EVENTS.add(() -> {
            Screen s = screen();
            if (s != null) {
                switch (kind) {
                    case 0 -> s.m_6375_(x, y, b);
                    case 1 -> s.m_6348_(x, y, b);
                    case 2 -> s.m_7979_(x, y, b, x - dragX, y - dragY);
                    default -> s.m_6050_(x, y, delta);
                }
            }
            dragX = x;
            dragY = y;
        });
    }

    private static void openWindow(String name) {
        JFrame window = new JFrame("AI Admin Companion - stand-in host (" + name + ")");
        panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                BufferedImage frame = shown;
                synchronized (frame) {
                    g.drawImage(frame, 0, 0, null);
                }
            }
        };
        panel.setPreferredSize(new Dimension(WIDTH, HEIGHT));
        panel.setFocusable(true);
        panel.setFocusTraversalKeysEnabled(false);
        panel.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                width = Math.max(SCALE, panel.getWidth());
                height = Math.max(SCALE, panel.getHeight());
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) { mouse(e, 0); }
            public void mouseReleased(MouseEvent e) { mouse(e, 1); }
            public void mouseDragged(MouseEvent e) { mouseMoved(e); mouse(e, 2); }
            public void mouseWheelMoved(MouseWheelEvent e) { mouse(e, 3); }
            public void mouseMoved(MouseEvent e) {
                mouseX = e.getX();
                mouseY = e.getY();
            }
        };
        panel.addMouseListener(mouse);
        panel.addMouseMotionListener(mouse);
        panel.addMouseWheelListener(mouse);
        panel.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int key = glfwKey(e.getKeyCode()), mods = glfwMods(e);
                EVENTS.add(() -> {
                    Screen s = screen();
                    // A key that went to the key mappings must not also type its char into a screen it opened.
                    dropNextChar = s == null;
                    if (s != null) s.m_7933_(key, 0, mods);
                    else KeyMapping.click(key);
                });
            }

            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                int mods = glfwMods(e);
                if (c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c)) return;
                EVENTS.add(() -> {
                    if (dropNextChar) dropNextChar = false;
                    else if (screen() != null) screen().m_5534_(c, mods);
                });
            }
        });
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.add(panel);
        window.pack();
        window.setLocationRelativeTo(null);
        window.setVisible(true);
        panel.requestFocusInWindow();
    }

    private static int glfwMods(KeyEvent e) {
        return (e.isShiftDown() ? 1 : 0) | (e.isControlDown() ? 2 : 0) | (e.isAltDown() ? 4 : 0);
    }

    /** AWT key code to GLFW key code; -1 (unknown) for keys the mod never sees. */
    static int glfwKey(int vk) {
        for (int i = 0; i < KEYS.length; i += 2) if (KEYS[i] == vk) return KEYS[i + 1];
        if (vk >= KeyEvent.VK_F1 && vk <= KeyEvent.VK_F12) return 290 + vk - KeyEvent.VK_F1;
        return vk >= 32 && vk <= 93 ? vk : -1;
    }

    private Main() { }
}
