/*
 * A JavaFX drawing panel that stacks a toolbar, a status area, a scrollable DrawCanvas and a
 * brush-preview rectangle. Each mouse press or drag over the canvas becomes a DrawCommand holding
 * a Point with the cursor position, a color and the chosen stroke width; the command is appended
 * to the shared MacroCommand history and executed at once. Save serializes the canvas's
 * history.commands to the path typed in txtPath through ObjectIOTools. Load and DLoad read such a
 * list back, rebuild each command against this canvas and replay it, with Load first discarding
 * the current drawing. Undo clears the canvas, redraws the last GetImage picture if there is one,
 * and replays the history; SaveToImage writes a PNG snapshot of the canvas.
 */
package com.lorsanex.fx.drawpannel;

import com.lorsanex.jdbc.dbtools.ObjectIOTools;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

import javax.imageio.ImageIO;

public class MyDrawPannel extends VBox{

	/**
	 * The same MacroCommand is handed to the DrawCanvas; the drawing, load, clear and undo
	 * handlers all work on it.
	 */
	public MacroCommand history;
	public DrawCanvas canvas;
 	public TextField txtPath = new TextField();
	/**
	 * List read by the latest successful Load or DLoad; it stays null until one succeeds, and the
	 * mouse-move handler searches it for a command at the cursor.
	 */
	public LinkedList<DrawCommand> data;
 	/**
 	 * The command from data whose position equals the cursor, reset on every mouse move; null when
 	 * nothing matches or nothing is loaded.
 	 */
 	public DrawCommand selectCommand;
 	
	private final Button clearButton = new Button("Clear");
	private final Button unDoButton = new Button("◀");
	private final Button saveButton = new Button("Save");
	private final Button dupliLoadButton = new Button("DLoad");
	private final Button loadButton = new Button("Load");
	private final Button getImgButton = new Button("GetImage");
	private final Button saveImageButton = new Button("SaveToImage");
	
	
	/**
	 * Brush preview under the canvas: its height follows the chosen stroke width, its fill follows
	 * the chosen color, and it starts as tall as strokeWidth.
	 */
	private final Rectangle rect;
	
	/**
	 * Picks the branch in the press and drag handlers: true uses the picker's color and falls back
	 * to width 5, false uses fixed color components of 1.
	 */
	private boolean flag = true;

	/** The picture GetImage drew last; undo draws it again before the history. */
	private Image image;
	
	private final Label lblXY = new Label();
	private final Label lblDataPosition = new Label();
	private final VBox msgBox = new VBox();

	private final FileChooser fileChooser = new FileChooser();

	public FlowPane buttonBox = new FlowPane(); // 버튼영역
	
	
	private ScrollPane spane = new ScrollPane();
	
	private Desktop desktop = Desktop.getDesktop();

	/**
	 * Uses a 5.0 stroke for both the canvas and the preview, with a new MacroCommand.
	 */
	public MyDrawPannel(int width, int height) {
		this(width, height, 5.0, new MacroCommand());
	}

	/**
	 * strokeWidth sets the DrawCanvas brush and the preview's first height; history is shared with
	 * the canvas and kept in the field.
	 */
	public MyDrawPannel(int width, int height, final double strokeWidth,
			MacroCommand history) {

		saveButton.setTooltip(new Tooltip("현재 그림 저장하기"));
		clearButton.setTooltip(new Tooltip("현재 그림 모두 지우기"));
		unDoButton.setTooltip(new Tooltip("금방한 작업 무시하고 되돌리기"));
		loadButton.setTooltip(new Tooltip("현재 무시하고 새로이 로딩하기"));
		dupliLoadButton.setTooltip(new Tooltip("현재 그림위에 겹쳐서 로딩하기"));
		txtPath.setPrefWidth(400);
		lblXY.setPrefWidth(100);
		lblDataPosition.setPrefWidth(100);
		txtPath.setPromptText("저장/호출할 경로");

		setAlignment(Pos.CENTER);

		canvas = new DrawCanvas(width, height, history, strokeWidth);
		this.history = history;

		rect = new Rectangle(width, strokeWidth);

		// Twenty sample lines: lines[i - 1] gets stroke width i, so widths run from 1 to 20 and
		// the default lines[5] is 6 wide.
		Line[] lines = new Line[20];
		for (int i = 1; i <= lines.length; i++) {
			lines[i - 1] = new Line(0, 0, 50, 0);
			lines[i - 1].setStrokeWidth(i);
		}

		ComboBox<Line> lineCombo = new ComboBox<Line>();
		lineCombo.getItems().addAll(lines);
		lineCombo.setValue(lines[5]);
		lineCombo.setPromptText("붓굵기선택");
		lineCombo.setEditable(true);
		lineCombo.setConverter(HistorylessDrawPannel.widthConverter(lineCombo));
		lineCombo.valueProperty().addListener(
				new ChangeListener<Line>() {
					@Override
					public void changed(
							ObservableValue<? extends Line> observable,
							Line oldValue, Line newValue) {
						// Keeps the preview as tall as the chosen stroke; for example, picking
						// lines[9] makes it 10 tall.
						rect.setHeight(newValue.getStrokeWidth());
					}
				});

		ColorPicker colorPicker = new ColorPicker();
		colorPicker.setValue(Color.BLACK);

		buttonBox.setPadding(new Insets(5));
		buttonBox.setAlignment(Pos.CENTER_LEFT);
		buttonBox.setVgap(5);
		buttonBox.setHgap(5);
		buttonBox.getChildren().addAll(clearButton, unDoButton, colorPicker,
				lineCombo, lblXY, lblDataPosition,
				txtPath, saveButton, loadButton, dupliLoadButton, getImgButton, saveImageButton);

		spane.setContent(canvas);

		// Top to bottom: toolbar, messages, scrolling canvas, brush preview.
		getChildren().addAll(buttonBox, msgBox, spane, rect);

		// Writes the canvas's history.commands to the path in txtPath; either exception replaces
		// the message area with the failure text.
		saveButton.setOnAction(e -> {
			try {
				ObjectIOTools.saveObject(canvas.history.commands, txtPath.getText());
				msgBox.getChildren().clear();
				msgBox.getChildren().add(new Text(txtPath.getText()+" 파일이 저장되었습니다."));
			} catch (FileNotFoundException e1) {
				msgBox.getChildren().setAll(new Text(txtPath.getText()+" 파일을 저장하지 못했습니다: "+e1.getMessage()));
			} catch (IOException e1) {
				msgBox.getChildren().setAll(new Text(txtPath.getText()+" 파일을 저장하지 못했습니다: "+e1.getMessage()));
			}
		});

		//기존그림 위에 겹쳐서 로딩하기
		dupliLoadButton.setOnAction(e -> {
			// Adds the file's strokes on top of the current drawing, keeping history, canvas and
			// image as they are.
			try {
				msgBox.getChildren().clear();

				data = (LinkedList<DrawCommand>) ObjectIOTools
						.loadObject(txtPath.getText());
				try {
					Thread.sleep(10);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				// Walks the list from its last element to its first, so the commands are appended
				// and drawn in reverse list order; each one is rebuilt from its Point's position,
				// color and width so it draws on this panel's canvas.
				for (int i = data.size() -1; i >= 0; i--) {
					DrawCommand x = data.get(i);
					Point p = new Point();
					p.y = x.position.y;
					p.x = x.position.x;
					p.red = x.position.red;
					p.green = x.position.green;
					p.blue = x.position.blue;
					p.width = x.position.width;
					DrawCommand cmd = new DrawCommand(canvas, p);
					history.append(cmd);
					cmd.execute();
				}
			} catch (FileNotFoundException e1) {
				Text text = new Text("찾을 파일이 없습니다.");
				msgBox.getChildren().add(text);
			} catch (ClassNotFoundException e1) {
				msgBox.getChildren().add(new Text("그림 파일이 아닙니다: "+e1.getMessage()));
			} catch (IOException e1) {
				msgBox.getChildren().add(new Text("그림 파일이 아닙니다: "+e1.getMessage()));
			}
		});

		//새로이 로딩하기
		loadButton.setOnAction(e -> {

			msgBox.getChildren().clear();

			try {
				 
				data = (LinkedList<DrawCommand>) ObjectIOTools
						.loadObject(txtPath.getText());
				// The current drawing is wiped only once the file has been read.
				history.clear();
				// Clears a fixed 1000 by 1000 region from the origin, whereas Clear uses the
				// canvas's current size.
				canvas.getGraphicsContext2D().clearRect(0, 0, 1000, 1000);
				image = null;
				try {
					Thread.sleep(10);
				} catch (InterruptedException e1) {
								e1.printStackTrace();
				}
				// The same reverse rebuild as DLoad, this time onto the cleared history.
				for (int i = data.size() -1; i >= 0 ; i--) {
					DrawCommand x = data.get(i);
					Point p = new Point();
					p.y = x.position.y;
					p.x = x.position.x;
					p.red = x.position.red;
					p.green = x.position.green;
					p.blue = x.position.blue;
					p.width = x.position.width;
					DrawCommand cmd = new DrawCommand(canvas, p);
					history.append(cmd);
					cmd.execute();
				}
				

			} catch (FileNotFoundException e1) {
				Text text = new Text("찾을 파일이 없습니다.");
				msgBox.getChildren().add(text);
			} catch (ClassNotFoundException e1) {
				msgBox.getChildren().add(new Text("그림 파일이 아닙니다: "+e1.getMessage()));
			} catch (IOException e1) {
				msgBox.getChildren().add(new Text("그림 파일이 아닙니다: "+e1.getMessage()));
			}

		});

		// Resets the history, the canvas's whole current area and the stored GetImage picture, so
		// a later undo starts from blank.
		clearButton.setOnAction(e -> {
			msgBox.getChildren().clear();
			history.clear();
			canvas.getGraphicsContext2D().clearRect(0, 0,
					canvas.getWidth(), canvas.getHeight());
			image = null;
		});

		unDoButton
				.setOnAction(e -> {

					// Undo works by redrawing: after history.undo() the canvas is wiped and
					// history.execute() draws the history as it now stands.
					history.undo();

					canvas.getGraphicsContext2D().clearRect(0, 0, 1000,
							1000);
					// The picture from GetImage lies under the replayed history.
					if (image != null) canvas.getGraphicsContext2D().drawImage(image, 0, 0);
					
					history.execute();

				});

		canvas.setOnMouseMoved(e -> {

			// Truncated to whole pixels, the same way the press and drag handlers store positions,
			// so an exact equality test can match.
			int x = (int) e.getX();
			int y = (int) e.getY();
			lblXY.setText("x:" + x + " y:" + y);
			lblDataPosition.setText(null);

			selectCommand = null;
			int cnt = 0;
			// There is no break, so if several commands share a point the last one wins and its
			// index is shown. Before any load, data is null; the loop then throws, and the empty
			// catch leaves selectCommand null and the label empty.
			try {
			for (DrawCommand dc : data) {
				if (dc.position.x == x && dc.position.y == y) {
					lblDataPosition.setText("pos:"+cnt);
					selectCommand = dc;
				}
				cnt++;
			}
			}catch(Exception e1) {}

		});

		canvas.setOnMousePressed(e -> {
			// Both branches append the new command to history before executing it, so undo's
			// replay includes it.
			if (flag) {
				int x = (int) e.getX();
				int y = (int) e.getY();
				Point p = new Point();
				p.y = y;
				p.x = x;
				p.red = colorPicker.getValue().getRed();
				p.green = colorPicker.getValue().getGreen();
				p.blue = colorPicker.getValue().getBlue();
				// With no line selected, getSelectedItem() returns null and the resulting
				// exception sets the width to 5.
				try {
					p.width = lineCombo.getSelectionModel()
							.getSelectedItem().getStrokeWidth();
				} catch (Exception e1) {
					p.width = 5;
				}

				DrawCommand cmd = new DrawCommand(canvas, p);
				history.append(cmd);

				cmd.execute();
			} else {
				int x = (int) e.getX();
				int y = (int) e.getY();
				Point p = new Point();
				p.y = y;
				p.x = x;
				// Fixed components of 1 for each channel take the place of the picker's color.
				p.red = 1;
				p.green = 1;
				p.blue = 1;
				p.width = lineCombo.getSelectionModel()
						.getSelectedItem().getStrokeWidth();

				DrawCommand cmd = new DrawCommand(canvas, p);
				history.append(cmd);

				cmd.execute();
			}
		});

		// Repeats the press logic once per drag event, so a stroke is a series of single-point
		// commands.
		canvas.setOnMouseDragged(e -> {
			if (flag) {
				int x = (int) e.getX();
				int y = (int) e.getY();
				Point p = new Point();
				p.y = y;
				p.x = x;
				p.red = colorPicker.getValue().getRed();
				p.green = colorPicker.getValue().getGreen();
				p.blue = colorPicker.getValue().getBlue();
				try {
					p.width = lineCombo.getSelectionModel()
							.getSelectedItem().getStrokeWidth();
				} catch (Exception e1) {
					p.width = 5;
				}
				DrawCommand cmd = new DrawCommand(canvas, p);
				history.append(cmd);
				cmd.execute();
			} else {
				int x = (int) e.getX();
				int y = (int) e.getY();
				Point p = new Point();
				p.y = y;
				p.x = x;
				p.red = 1;
				p.green = 1;
				p.blue = 1;
				p.width = lineCombo.getSelectionModel()
						.getSelectedItem().getStrokeWidth();
				DrawCommand cmd = new DrawCommand(canvas, p);
				history.append(cmd);
				cmd.execute();
			}
		});

		

		colorPicker.setOnAction(e -> {

			// Only the preview follows the picker here; strokes read the picker's value at press
			// or drag time.
			rect.setFill(colorPicker.getValue());

		});

		getImgButton.setOnAction(e -> {
			// The chosen picture is drawn at the canvas origin and kept in image.
			configureFileChooser(fileChooser);
			File file = fileChooser.showOpenDialog(null);
			if (file != null) {
				openFile(file);
			}
		});
		
		saveImageButton.setOnAction(e->{
			 ExtensionFilter extFilter = new ExtensionFilter("png files (*.png)","*.png");
			 // Replaces the shared chooser's filters with PNG only; configureFileChooser restores
			 // the others before each GetImage.
			 fileChooser.getExtensionFilters().setAll(extFilter);
			 
			 //Show save file dialog
			 File file = fileChooser.showSaveDialog(null);
			 
			 if(file != null){
			 try {
			     // The snapshot takes the canvas's current size, including any growth from
			     // openFile, and is converted to an AWT image because ImageIO writes those.
			     WritableImage writableImage = new WritableImage((int) canvas.getWidth(), (int) canvas.getHeight());
			     canvas.snapshot(null, writableImage);
			     RenderedImage renderedImage = SwingFXUtils.fromFXImage(writableImage, null);
			     ImageIO.write(renderedImage, "png", file);
			 } catch (IOException ex) {
			     // Write failures only reach the logger; the message area is left unchanged.
			     Logger.getLogger(MyDrawPannel.class.getName()).log(Level.SEVERE, null, ex);
			 }
			 }
		 });

	}
	
	/**
	 * Runs on every GetImage to reset the title, set the start directory to the user's home and
	 * restore the three filters.
	 */
	private static void configureFileChooser(
            final FileChooser fileChooser) {      
        fileChooser.setTitle("View Pictures");
    	fileChooser.setInitialDirectory(
                new File(System.getProperty("user.home"))
            );
    	fileChooser.getExtensionFilters().setAll(
            new ExtensionFilter("All Files", "*.*"),
            new ExtensionFilter("JPG", "*.jpg"),
            new ExtensionFilter("PNG", "*.png")
        );
    }

    /**
     * Loads the file through its URL form, grows the canvas when needed, draws the picture at full
     * size at (0, 0) and remembers it for undo.
     */
    private void openFile(File file) {
		Image img = null;
		try {
			img = new Image(file.toURI().toURL().toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// The image is compared with the screen size, not the canvas size, and the canvas only
		// grows, one dimension at a time. For example, a 2500 by 800 image on a 1920 by 1080
		// screen sets the width to 2500 and leaves the height unchanged.
		Dimension res = Toolkit.getDefaultToolkit().getScreenSize();
		double dw = img.getWidth();
		double dh = img.getHeight();
		double rw = res.getWidth();
		double rh = res.getHeight();
		
		// 화면보다 큰 이미지면 캔버스를 이미지 크기로 늘린다
		if((dw > rw) || (dh > rh))
		{
			if(dw > rw) 
			{ 
				canvas.setWidth(dw);
			}
			if(dh > rh) 
			{ 
				canvas.setHeight(dh);
			}
		}

		// Drawn at its own width and height, so an image larger than the canvas but not the screen
		// is cut off at the canvas edge.
		canvas.getGraphicsContext2D().drawImage(img, 0, 0, dw, dh);
		image = img;

		
	}
	
	

}
