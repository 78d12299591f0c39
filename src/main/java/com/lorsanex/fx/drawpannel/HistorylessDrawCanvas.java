/*
 * Freehand drawing canvas: a press starts a new path at the pointer, and each drag extends it with
 * a straight segment and strokes it, with nothing recorded for undo. The colour and width setters
 * update both the public fields and the shared GraphicsContext, which the mouse handlers reuse.
 */
package com.lorsanex.fx.drawpannel;

import javafx.event.EventHandler;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

public class HistorylessDrawCanvas extends Canvas{

    /**
     * Initialised before the constructor body runs, so the constructor can already set the line
     * width on it.
     */
    public GraphicsContext g = getGraphicsContext2D();
    public Color selectColor; 
    public double strokeWidth;
    
    public HistorylessDrawCanvas() {
        this(640,480,5);
    }
    
    public void setColor(Color color){
        this.selectColor = color;
        this.g.setStroke(color);
    }
    
    public void setStrokeWidth(double width){
        this.strokeWidth = width;
        this.g.setLineWidth(width);
    }
    
    public HistorylessDrawCanvas(double width, double height, double strokeWidth){
        g.setLineWidth(strokeWidth);
        this.strokeWidth = strokeWidth;
        setWidth(width); //너비 설정
        setHeight(height); //높이 설정
        
        addEventHandler(MouseEvent.MOUSE_PRESSED, new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent event) {
                g.beginPath();
                g.moveTo(event.getX(), event.getY());
                g.setStroke(selectColor);
                g.stroke();
            }
        });

        addEventHandler(MouseEvent.MOUSE_DRAGGED, new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent event) {
                // Each drag adds a segment to the same open path and strokes the whole path again,
                // so earlier segments are painted over themselves.
                g.lineTo(event.getX(), event.getY());
                g.setStroke(selectColor);
                g.stroke();
            }
        });

        addEventHandler(MouseEvent.MOUSE_RELEASED, new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent event) {
            }
        });
    }
}
