/*
 * Paints opaque filled circles at requested points and colours on a fixed-size canvas, and exposes
 * the MacroCommand it was given through the public history field.
 */
package com.lorsanex.fx.drawpannel;

import java.io.Serializable;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

public class DrawCanvas extends Canvas implements Drawable,Serializable{
    private static final long serialVersionUID = 1L;
    public MacroCommand history;

    public DrawCanvas(int width,
            int height,
            MacroCommand history,
            double bold){
        setWidth(width);
        setHeight(height);
        setPickOnBounds(true);
        this.history = history;
        getGraphicsContext2D().setLineWidth(bold);
    }

    /*
    Drawable 인터페이스의 메소드 재정의
    */
    @Override
    public void draw(int x, 
            int y, 
            double r, 
            double g, 
            double b, 
            double width) {
        //캔버스의 특정위치에 색칠하기
        GraphicsContext g2d = getGraphicsContext2D();
        // Each of r, g and b must lie in 0.0 to 1.0, otherwise the Color constructor throws
        // IllegalArgumentException.
        g2d.setFill(new Color(r, g, b, 1));
        // x and y mark the bounding square's top-left corner, not its centre: a width of 6 at (10,
        // 10) covers 10 to 16 on both axes.
        g2d.fillOval(x, y, width, width);
    }
}
