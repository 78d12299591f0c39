/*
 * Starts the JavaFX application: builds one MyDrawPannel of 640 by 480 with stroke width 5, hands
 * it a MacroCommand backed by an empty LinkedList, and shows it in a padded VBox scene styled by a
 * classpath stylesheet.
 */
package com.lorsanex.fx.drawpannel;

import java.util.LinkedList;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class Main extends Application {
    public static void main(String[] args) {
        // Command-line arguments are not forwarded; launch receives an empty array.
        launch(new String[0]);
    }

    @Override
    public void start(Stage primaryStage) throws Exception {
        VBox root = new VBox();
        root.setSpacing(10);

        root.setPadding(new Insets(5));


        //명령객체들이 저장되는 주인
        MacroCommand mac = new MacroCommand();
        mac.setCommands(new LinkedList<Command>());

        /*
         * 명령 객체가 적용되는 Draw Canvas 가 등록되어있는 패널
         * 패널 생성자에게 패널의 너비,높이, 사용할 선굵기, 관리할 MacroCommand 객체를 넘겨줌
         */
        MyDrawPannel pannel = new MyDrawPannel(640, 480, 5, mac);
        root.getChildren().addAll(pannel);

        Scene scene = new Scene(root);
        scene.getStylesheets().add("com/lorsanex/fx/drawpannel/drawpannel.css");
        pannel.txtPath.setText("f:/java/work/grim.spg");

        primaryStage.setTitle("Command패턴적용프로젝트:드로우패널 ver1.0 by HongGilDong");
        primaryStage.setScene(scene);

        primaryStage.show();
    }
}
