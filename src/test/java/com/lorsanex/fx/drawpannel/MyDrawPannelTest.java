package com.lorsanex.fx.drawpannel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javafx.scene.input.MouseEvent;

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
        });
    }
}
