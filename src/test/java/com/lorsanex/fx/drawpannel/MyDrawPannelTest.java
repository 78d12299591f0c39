package com.lorsanex.fx.drawpannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.lorsanex.FxTest;

public class MyDrawPannelTest {

    private static List<String> points(MacroCommand history) {
        List<String> res = new ArrayList<>();
        for (Command c : history.commands) {
            Point p = ((DrawCommand) c).position;
            res.add(p.x + "," + p.y);
        }
        return res;
    }

    @Test
    public void paintSaveClearLoadAndUndo() throws Exception {
        File file = File.createTempFile("drawing", ".spg");
        file.deleteOnExit();
        File picture = File.createTempFile("picture", ".png");
        picture.deleteOnExit();
        BufferedImage red = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 10; x++) for (int y = 0; y < 10; y++) red.setRGB(x, y, 0xFF0000);
        ImageIO.write(red, "png", picture);
        FxTest.run(() -> {
            MacroCommand mac = new MacroCommand();
            mac.setCommands(new LinkedList<Command>());
            MyDrawPannel p = new MyDrawPannel(640, 480, 5, mac);
            FxTest.mouse(p.canvas, MouseEvent.MOUSE_PRESSED, 10, 10);
            FxTest.mouse(p.canvas, MouseEvent.MOUSE_DRAGGED, 20, 25);
            FxTest.mouse(p.canvas, MouseEvent.MOUSE_DRAGGED, 30, 35);
            assertEquals(List.of("30,35", "20,25", "10,10"), points(mac));

            p.txtPath.setText(file.getPath());
            FxTest.button(p, "Save").fire();
            FxTest.button(p, "Clear").fire();
            assertEquals(0, mac.commands.size());
            FxTest.button(p, "Load").fire();
            assertEquals(List.of("30,35", "20,25", "10,10"), points(mac));
            assertEquals(6.0, ((DrawCommand) mac.commands.getFirst()).position.width, 0);

            FxTest.button(p, "◀").fire();
            assertEquals(List.of("20,25", "10,10"), points(mac));
            FxTest.button(p, "DLoad").fire();
            assertEquals(5, mac.commands.size());

            Method openFile = MyDrawPannel.class.getDeclaredMethod("openFile", File.class);
            openFile.setAccessible(true);
            openFile.invoke(p, picture); // what GetImage does with the chosen file
            FxTest.button(p, "◀").fire();
            assertEquals(Color.RED, p.canvas.snapshot(null, null).getPixelReader().getColor(2, 2));

            p.txtPath.setText(new File(file.getParentFile(), "no-such-dir/drawing.spg").getPath());
            FxTest.button(p, "Save").fire();
            VBox msgBox = (VBox) p.getChildren().get(1);
            assertTrue(((Text) msgBox.getChildren().get(0)).getText().contains("저장하지 못했습니다"));
        });
    }
}
