package com.lorsanex.fx.drawpannel;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;
import javafx.stage.FileChooser;

import javafx.util.StringConverter;

import javax.imageio.ImageIO;

/**
 * Drawing panel without undo history: a toolbar, a message box, the canvas, and a rectangle
 * previewing colour and width.
 */
public class HistorylessDrawPannel extends VBox {

    public HistorylessDrawCanvas canvas;  //그림을 그리는 캔버스
    public TextField txtPath = new TextField(); //불러온 파일 경로를 보여주기 위한 텍스트 필드
    private final Button clearButton = new Button("Clear"); //초기화 버튼
    private final Button getImgButton = new Button("GetImage"); //이미지 가져오기
    private final Button saveImageButton = new Button("SaveToImage"); //이미지로 저장버튼
    //현재 선택된 색과 선 굵기를 비주얼하게 보여주기위한 사각형
    private final Rectangle rect = new Rectangle(640, 5);
    private boolean flag = true;
    private final Label lblXY = new Label(); //마우스 위치를 표시하기 위한 레이블
    private final VBox msgBox = new VBox(); //상태 메세지들을 보여주기 위한 상자
    private final FileChooser fileChooser = new FileChooser();
    private Desktop desktop = Desktop.getDesktop();

    //두개의 인수를 가진 생성자  인수는 너비와 높이
    public HistorylessDrawPannel(int width, int height) {
        this(width, height, 5);
    }

    public HistorylessDrawPannel(int width, int height, double strokeWidth) {
        clearButton.setTooltip(new Tooltip("현재 그림 모두 지우기"));
        txtPath.setPrefWidth(400); //넓이 설정
        lblXY.setPrefWidth(100);
        setAlignment(Pos.CENTER); //중심으루 정렬
        //그림을 그릴 캔버스 설정
        canvas = new HistorylessDrawCanvas(width, height, strokeWidth);

        //20개짜리 배열만들기
        Line[] lines = new Line[20];
        //20개 라인속에 설정값넣기
        for (int i = 1; i <= lines.length; i++) {
            // i runs from 1 to 20, so the combo offers stroke widths 1 to 20 in order.
            lines[i - 1] = new Line(0, 0, 50, 0);
            lines[i - 1].setStrokeWidth(i);
        }

        //라인객체 콤보박스객체 만들기
        final ComboBox<Line> lineCombo = new ComboBox<>();
        lineCombo.getItems().addAll(lines); //라인객체 일반세팅
        // lines[5] has width 6, but the canvas and rectangle keep the constructor's stroke width
        // until the selection changes, because the listener is only added below.
        lineCombo.setValue(lines[5]);       //라인객체의 기본 선택값 설정
        lineCombo.setPromptText("붓굵기선택");  //사용자에게 보여줄 문자 설정
        //콤보박스 값을 편집 가능하게 설정
        lineCombo.setEditable(true);
        lineCombo.setConverter(widthConverter(lineCombo));

        //선택된 선 굵기와 사각형의 높이를 일치시키기 위한 리스너
        /*
         *선택된 값이 스트로우 넓이로 설정되기 때문에 넘겨받은 설정값을
         *캔버스에도 영향이 있도록
         */
        lineCombo.valueProperty().addListener(new ChangeListener<Line>() {
            @Override
            public void changed(ObservableValue<? extends Line> observable, Line oldValue, Line newValue) {
                canvas.setStrokeWidth(newValue.getStrokeWidth());
                rect.setHeight(newValue.getStrokeWidth());
            }
        });

        //색갈 선택을위한 컬러픽커셋팅 (스트로크 색)
        final ColorPicker colorPicker = new ColorPicker();
        colorPicker.setValue(Color.BLACK);

        //버튼들을 담을 FlowPane
        FlowPane buttonBox = new FlowPane();
        buttonBox.setHgap(5); //수평(가로) 버튼 사이의 간격
        buttonBox.setVgap(5); //수직 버튼사이의 간격
        buttonBox.setPadding(new Insets(5)); //안쪽 여백 설정
        buttonBox.setAlignment(Pos.CENTER_LEFT); //그래픽 적인 정렬
        //버튼 등록 클래스의 필드 컬렉션속에 버튼 등록
        buttonBox.getChildren().addAll(clearButton,
                colorPicker, lineCombo, lblXY,
                txtPath, getImgButton,
                saveImageButton);



        HBox menuBox = new HBox();
        menuBox.setPadding(new Insets(5));
        menuBox.setAlignment(Pos.CENTER_LEFT);
        menuBox.setSpacing(5);

        txtPath.setPromptText("호출된 경로");

        //패널에 버튼상자, 메세지상자, 캔버스, 사각형 등록
        getChildren().addAll(buttonBox, msgBox, canvas, rect);



        //초기화 버튼 핸들러 구현(람다ver)
        clearButton.setOnAction((ActionEvent e) -> {
            msgBox.getChildren().clear();
            // Clearing uses the canvas's current size, so an area enlarged by openFile is wiped as
            // well.
            canvas.getGraphicsContext2D().clearRect(0, 0, canvas.getWidth(), canvas.getHeight());
        });
        /*마우스 이벤트 설정 마우스가 캔버스 안을 움직였을때
         * 레이블의 텍스트를 수정하여 마우스 X,Y값을 표시
         */
        canvas.setOnMouseMoved((MouseEvent event) -> {
            // Coordinates are truncated to whole pixels, for example 12.7 shows as 12.
            int x = (int) event.getX(), y = (int) event.getY();
            lblXY.setText(new StringBuilder("x:").append(x).append(" y:").append(y).toString());
        });
        //컬러를 선택하면 사각형과 캔버스에 적용되도록하는 핸들러
        colorPicker.setOnAction((e) -> {
            rect.setFill(colorPicker.getValue());
            canvas.setColor(colorPicker.getValue());
        });

        getImgButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent e) {
                configureFileChooser(fileChooser);
                // With no owner window the dialog is not tied to the stage; cancelling returns
                // null.
                File file = fileChooser.showOpenDialog(null);
                if (file != null) {
                    openFile(file);
                }
            }
        });


        saveImageButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent t) {
                FileChooser.ExtensionFilter extFilter
                        = new FileChooser.ExtensionFilter("png files (*.png)", "*.png");
                fileChooser.getExtensionFilters().setAll(extFilter);
                File file = fileChooser.showSaveDialog(null);
                //파일이 널값이 아니면 실행(취소가 아니면)
                if (file != null) {
                    try {
                        //화면을 그린 캔버스 기준으로 저장
                        WritableImage writableImage = new WritableImage(
                                (int) canvas.getWidth(), (int) canvas.getHeight());
                        canvas.snapshot(null, writableImage);
                        // ImageIO writes AWT images, so the JavaFX snapshot is converted first.
                        RenderedImage renderedImage = SwingFXUtils.fromFXImage(writableImage, null);
                        ImageIO.write(renderedImage, "png", file);
                    } catch (IOException ex) {
                        // Write failures are only logged and are not shown in the panel.
                        Logger.getLogger(MyDrawPannel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });
    }

    private static void configureFileChooser(
            final FileChooser fileChooser) {
        //제목설정
        fileChooser.setTitle("View Pictures");
        //기본 디렉터리 설정
        fileChooser.setInitialDirectory(
                new File(System.getProperty("user.home")));
        //확장자 필터
        fileChooser.getExtensionFilters().setAll(
                new FileChooser.ExtensionFilter("All Files", "*.*"),
                new FileChooser.ExtensionFilter("JPG", "*.jpg"),
                new FileChooser.ExtensionFilter("PNG", "*.png")
        );
    }

    /**
     * Lets the editable width combo take typed text: a number becomes a line of that stroke width,
     * and other text keeps the current line.
     */
    static StringConverter<Line> widthConverter(ComboBox<Line> combo) {
        return new StringConverter<Line>() {
            @Override
            public String toString(Line line) {
                return line == null ? "" : String.valueOf(line.getStrokeWidth());
            }

            @Override
            public Line fromString(String text) {
                Line line = new Line(0, 0, 50, 0);
                try {
                    line.setStrokeWidth(Double.parseDouble(text));
                } catch (NumberFormatException | NullPointerException e) {
                    return combo.getValue();
                }
                return line;
            }
        };
    }

    private void openFile(File file) {
        Image img = null;
        try {
            img = new Image(file.toURI().toURL().toString());
            // The path field shows the file's URL form rather than a plain file path.
            txtPath.setText(file.toURI().toURL().toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Dimension res = Toolkit.getDefaultToolkit().getScreenSize();
        double dw, dh, rw, rh;
        dw = img.getWidth();
        dh = img.getHeight();

        rw = res.getWidth();
        rh = res.getHeight();

        // The canvas grows only in a dimension where the image exceeds the screen. For example, on
        // a 1920x1080 screen a 2000x900 image widens the canvas to 2000 and leaves its height
        // alone. An 800x600 image on a 640x480 canvas changes nothing and is clipped.
        if (dw > rw || dh > rh) {
            if (dw > rw) {
                canvas.setWidth(dw);
            }
            if (dh > rh) {
                canvas.setHeight(dh);
            }
        }

        // The image is drawn at its natural size at the top-left corner, over the current drawing,
        // without clearing it first.
        canvas.getGraphicsContext2D().drawImage(img, 0, 0, dw, dh);
    }
}
