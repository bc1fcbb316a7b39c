/*
 * Builds and drives the 3D scene for a train game on top of the Rajawali renderer. The constructor
 * ties the renderer to the Start activity and creates the Group and Player helpers. initScene sets
 * up the camera, light and logo, and init then loads track, buildings, trees, station, signals and
 * train from 3DS models and asset images. gamereset puts those objects back to their start
 * positions and textures for the player's current country. After that, each rendered frame and
 * each touch event is handed on to root, which runs the game logic.
 */
package com.lansaro.traindrivingsimulator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import java.io.InputStream;

import org.rajawali3d.Object3D;
import org.rajawali3d.lights.DirectionalLight;
import org.rajawali3d.loader.Loader3DSMax;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.textures.AlphaMapTexture;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.primitives.Plane;
import org.rajawali3d.renderer.RajawaliRenderer;

@SuppressLint("ClickableViewAccessibility")
public class HTTRenderer extends RajawaliRenderer implements View.OnTouchListener {
	/**
	 * Receives every frame's Draw call and every touch event, so game logic lives there rather
	 * than in this class.
	 */
	Group root;
	/**
	 * Static, so other classes reach the activity through it; the constructor overwrites it each
	 * time a renderer is created.
	 */
	static Start mStart = null;
	Loader3DSMax objParser;

	/**
	 * Allocated with length one in init and cleared in gamereset.
	 */
	byte[] mkBG;
	static Bitmap bit_gmonk;
	byte mkBGCH;
	Plane m2D_GP, m2D_More, m2D_PlayS, m2D_Rate, m2D_Setting, m2D_Resume,
			m2D_Public, m2D_Play, m2D_Green, m2D_Back, m2D_Home, m2D_Logo,
			ForStop;

	/**
	 * Two small copies of the same image, placed side by side at the same height.
	 */
	Plane[] m2D_Kanta;
	AFont mFont;

	Plane mTex_EXITGMONK;
	Plane[] m2D_RGsig;
	AlphaMapTexture mTreeAlfaTexture;
	DirectionalLight mLight;
	Texture mTrainTexture, mRoadTexture, mTreeTexture, mForStopTex;
	Bitmap mBitTrain = null, mBitIcon = null;
	/**
	 * Row 0 of m3D_Build is the left-hand side and row 1 the right-hand side; m3D_Road has a
	 * single row of track segments.
	 */
	Object3D[][] m3D_Road, m3D_Build;
	Object3D[] m3D_Tree, m3D_See;
	Object3D m3D_Train, m3D_Stin, m3D_Stin2, m3D_CRoad, m3D_Bridg, m3D_Signal,
			m3D_RSig, m3D_Stop;
	/**
	 * Same shape as m3D_Build, refilled with random flags on every gamereset.
	 */
	boolean[][] build;
	boolean isHelp = true;

	Plane m2D_SKY;

	int mCRoad, mBridege, mTree;
	int noCh = 0, noCh4Train = 0;
	int ads = 0;

	/**
	 * The context must be the Start activity, because the cast throws ClassCastException for any
	 * other Context.
	 */
	public HTTRenderer(Context context) {
		super(context);
		mStart = (Start) context;
		root = new Group(this);
		mPlayer = new Player(this);
	}

	@Override
	protected void initScene() {
		// All touches on the surface go to onTouch and then to root.
		mStart.mSurfaceView.setOnTouchListener(this);
		m2D_Logo = addPlan("logo.png");
		m2D_Logo.setPosition(0, 0, 0);

		// Objects further than 1000 units from the camera are clipped; the sky plane sits at z =
		// -350, inside that range.
		getCurrentCamera().setFarPlane(1000);
		mLight = new DirectionalLight(0, -16, -5);
		mLight.setColor(1, 1, 1);
		mLight.setPower(1.0f);
		getCurrentScene().addLight(mLight);
		getCurrentScene().setBackgroundColor(Color.WHITE);
		getCurrentCamera().setPosition(0, 0, 24);
	}

	/**
	 * Station-group position: gamereset sets it to 100 and places signal, stations and stop
	 * relative to it, and they show only while it is below 40.
	 */
	float mStatin = -100;
	void updateTrain() {
	}

	/**
	 * Each slot is optional and handled in its own try block, so a failure in one slot does not
	 * stop the others. It assumes init has already created the textures and buildings.
	 */
	void changeTrain(Bitmap[] bit) {
		if (bit != null) {
			if (bit.length > 0 && bit[0] != null) {
				try {
					// The train image is scaled to 256x256 and kept in mBitTrain so that
					// setVisible can apply it again later.
					mBitTrain = resizeImg(bit[0], 256, 256);
					mTrainTexture.setBitmap(mBitTrain);
					getTextureManager().replaceTexture(mTrainTexture);
				} catch (Exception e) {

				}

			}

			if (bit.length > 1) {
				if (bit[1] != null) {
					try {
						mBitIcon = resizeImg(bit[1], 128, 128);
						mForStopTex.setBitmap(mBitIcon);
						getTextureManager().replaceTexture(mForStopTex);
					} catch (Exception e) {

					}
				}
			}

			// Slot 2 puts an image strip on every left-side building; when that slot is null, a
			// bundled asset is used for the strip instead.
			if (bit.length > 2) {
				if (bit[2] != null) {
					try {
						for (int i = 0; i < m3D_Build[0].length; i++) {
							// The strip is made a child of the building, so its position (6.15, 0,
							// 0.63) is relative to that building and it moves with it.
							Plane strip = addPlanbuil(bit[2]);
							strip.setRotation(0, 90, -90);
							strip.setPosition(6.15,0, 0.63f);
							m3D_Build[0][i].addChild(strip);
						}

					} catch (Exception e) {

					}
				} else {
					try {
						for (int i = 0; i < m3D_Build[0].length; i++) {
							Bitmap bitm = LoadImgfromAsset("amazon.png");
							Plane strip = addPlanbuil(bitm);
							strip.setRotation(0, 90, -90);
							strip.setPosition(6.15,0, 0.63f);
							m3D_Build[0][i].addChild(strip);
						}

					} catch (Exception e) {

					}
				}
			}

		}

	}

	/**
	 * The whole setup runs inside one try block. An exception anywhere stops the remaining loading
	 * and is silently swallowed, leaving later fields null.
	 */
	void init() {
		try {

			Bitmap bitID = null;
			Material material;
			bitID = LoadImgfromAsset("belowStop.png");
			material = new Material();
			mForStopTex = new Texture("belowStop", bitID);
			material.addTexture(mForStopTex);
			material.setColorInfluence(0);
			ForStop = new Plane(1.0f, 1.0f, 1, 1);
			ForStop.setMaterial(material);
			ForStop.setRotation(0, 180, 0);
			ForStop.setScale(2.6f);
			ForStop.setTransparent(false);
			ForStop.setDoubleSided(true);
			getCurrentScene().addChild(ForStop);

			m3D_Road = new Object3D[1][15];
			mRoadTexture = new Texture("road2",
					LoadImgfromAsset("track0.png"));
			for (int m = 0; m < m3D_Road.length; m++) {
				for (int i = 0; i < m3D_Road[m].length; i++) {
					// Only the first segment is parsed from the model file; the others are deep
					// clones of it, which avoids parsing the same model again.
					if (i == 0) {
						material = new Material();
						material.setColorInfluence(0);
						if (m == 0) {
							material.addTexture(mRoadTexture);
							objParser = new Loader3DSMax(this, R.raw.track);
						} else {
							material
									.addTexture(new Texture("brig",
											LoadImgfromAsset("gridge.png")));
							objParser = new Loader3DSMax(this, R.raw.gridge);
						}

						objParser.parse();
						m3D_Road[m][i] = objParser.getParsedObject();
						m3D_Road[m][i].setMaterial(material);
						m3D_Road[m][i].setRotation(0, 0, 90);
						m3D_Road[m][i].setDoubleSided(true);
						m3D_Road[m][i].setScale(0.8f);
						objParser.clear();
					} else {
						m3D_Road[m][i] = m3D_Road[m][0].clone(true);
					}
					// Segments sit at x = xxRoad and are spaced 32 units apart along -z, so segment
					// 14 ends up at z = -448.
					m3D_Road[m][i].setPosition(xxRoad, 0, -40f * i * 0.8f);
					getCurrentScene().addChild(m3D_Road[m][i]);
				}
			}

			m3D_Build = new Object3D[2][4];
			for (int m = 0; m < m3D_Build.length; m++) {
				for (int i = 0; i < m3D_Build[m].length; i++) {
					if (m == 0) {
						material = new Material();
						material.setColorInfluence(0);

						// Building models alternate between the a and b meshes, and each one gets
						// its own texture image.
						switch (i) {
						case 0:
							material.addTexture(new Texture("l" + m,
									LoadImgfromAsset("a1.png")));
							objParser = new Loader3DSMax(this, R.raw.aleft);
							break;
						case 1:
							material.addTexture(new Texture("l" + m,
									LoadImgfromAsset("b1.png")));
							objParser = new Loader3DSMax(this, R.raw.bleft);
							break;
						case 2:
							material.addTexture(new Texture("l" + m,
									LoadImgfromAsset("a2.png")));
							objParser = new Loader3DSMax(this, R.raw.aleft);
							break;
						case 3:
							material.addTexture(new Texture("l" + m,
									LoadImgfromAsset("b2.png")));
							objParser = new Loader3DSMax(this, R.raw.bleft);
							break;
						}

						objParser.parse();
						m3D_Build[m][i] = objParser.getParsedObject();
						m3D_Build[m][i].setMaterial(material);
						m3D_Build[m][i].setRotation(0, 0, 90);
						m3D_Build[m][i].setDoubleSided(true);
						m3D_Build[m][i].setScale(0.8f);
						objParser.clear();
					} else {
						// right side mirrors the left side in reverse order
						m3D_Build[m][i] = m3D_Build[0][3 - i].clone(true);
						m3D_Build[m][i].setRotation(-90, -90, 180);
					}
					// Left buildings sit at x = -20 + 3 = -17 and right buildings at x = 20 + 3 =
					// 23, with the same 32-unit z spacing as the track.
					m3D_Build[m][i]
							.setPosition((m == 0 ? -10 * 2 : 10 * 2) + xxRoad,
									0, -40f * i * 0.8f);
					getCurrentScene().addChild(m3D_Build[m][i]);
				}
			}

			build = new boolean[m3D_Build.length][m3D_Build[0].length];

			material = new Material();
			material.setColorInfluence(0);
			material.addTexture(new Texture("cR", LoadImgfromAsset("crossroad.png")));
			objParser = new Loader3DSMax(this, R.raw.crossroad);
			objParser.parse();
			m3D_CRoad = objParser.getParsedObject();
			m3D_CRoad.setMaterial(material);
			m3D_CRoad.setRotation(0, 0, 90);
			m3D_CRoad.setDoubleSided(true);
			m3D_CRoad.setScale(0.8f);
			m3D_CRoad.setPosition(xxRoad, 0, 0);
			objParser.clear();
			getCurrentScene().addChild(m3D_CRoad);

			material = new Material();
			material.setColorInfluence(0);
			material.addTexture(new Texture("Cbrig", LoadImgfromAsset("overbridege.png")));
			objParser = new Loader3DSMax(this, R.raw.overbridege);
			objParser.parse();
			m3D_Bridg = objParser.getParsedObject();
			m3D_Bridg.setMaterial(material);
			m3D_Bridg.setRotation(0, 0, 90);
			m3D_Bridg.setDoubleSided(true);
			m3D_Bridg.setScale(0.8f);
			m3D_Bridg.setPosition(xxRoad, 0, 0);
			objParser.clear();
			getCurrentScene().addChild(m3D_Bridg);

			material = new Material();
			material.setColorInfluence(0);
			material.addTexture(new Texture("sig", LoadImgfromAsset("signal.png")));
			objParser = new Loader3DSMax(this, R.raw.signal);
			objParser.parse();
			m3D_Signal = objParser.getParsedObject();
			m3D_Signal.setMaterial(material);
			m3D_Signal.setRotation(0, 0, 90);
			m3D_Signal.setDoubleSided(true);
			m3D_Signal.setScale(1.6f);
			m3D_Signal.setPosition(xxRoad, -3.5, 0);
			objParser.clear();
			getCurrentScene().addChild(m3D_Signal);

			// The cloned signal is moved to x = -7, the same x as m2D_Green in Load2D.
			m3D_RSig = m3D_Signal.clone(true);
			getCurrentScene().addChild(m3D_RSig);
			m3D_RSig.setPosition(-7, -3.5, 0);

			material = new Material();
			material.setColorInfluence(0);
			material.addTexture(new Texture("sta", LoadImgfromAsset("station.png")));
			objParser = new Loader3DSMax(this, R.raw.station);
			objParser.parse();
			m3D_Stin = objParser.getParsedObject();
			m3D_Stin.setMaterial(material);
			m3D_Stin.setRotation(0, 0, 90);
			m3D_Stin.setScale(0.8f);
			m3D_Stin.setPosition(xxRoad, -1.0, 0);
			objParser.clear();
			getCurrentScene().addChild(m3D_Stin);

			material = new Material();
			material.setColorInfluence(0);
			material.addTexture(new Texture("sta2", LoadImgfromAsset("station1.png")));
			objParser = new Loader3DSMax(this, R.raw.station1);
			objParser.parse();
			m3D_Stin2 = objParser.getParsedObject();
			m3D_Stin2.setMaterial(material);
			m3D_Stin2.setRotation(0, 0, 90);
			m3D_Stin2.setDoubleSided(true);
			m3D_Stin2.setScale(0.8f);
			m3D_Stin2.setPosition(xxRoad, -1.0, 0);
			objParser.clear();
			getCurrentScene().addChild(m3D_Stin2);

			material = new Material();
			material.setColorInfluence(0);
			material.addTexture(new Texture("sto", LoadImgfromAsset("stop.png")));
			objParser = new Loader3DSMax(this, R.raw.stop);
			objParser.parse();
			m3D_Stop = objParser.getParsedObject();
			m3D_Stop.setMaterial(material);
			m3D_Stop.setRotation(0, 0, 90);
			m3D_Stop.setDoubleSided(true);
			m3D_Stop.setScale(1.6f);
			m3D_Stop.setPosition(-3.2, -3.5, 0);
			objParser.clear();
			getCurrentScene().addChild(m3D_Stop);

			m3D_Tree = new Object3D[3];

			// The first tree combines a colour texture with an alpha map texture; the other trees
			// are clones. gamereset later moves the trees onto road segments 0 to 2.
			for (int i = 0; i < m3D_Tree.length; i++) {
				if (i == 0) {
					material = new Material();
					material.setColorInfluence(0);
					mTreeTexture = new Texture("tre",
							LoadImgfromAsset("tree0.png"));
					mTreeAlfaTexture = new AlphaMapTexture("tre2",
							LoadImgfromAsset("treea0.png"));
					material.addTexture(mTreeTexture);
					material.addTexture(mTreeAlfaTexture);
					objParser = new Loader3DSMax(this, R.raw.tree);
					objParser.parse();
					m3D_Tree[i] = objParser.getParsedObject();
					m3D_Tree[i].setMaterial(material);
					m3D_Tree[i].setRotation(0, 0, 90);
					m3D_Tree[i].setDoubleSided(true);
					m3D_Tree[i].setScale(0.8f);
					objParser.clear();
				} else {
					m3D_Tree[i] = m3D_Tree[0].clone(true);
				}

				m3D_Tree[i].setPosition(xxRoad, 0, 0);
				getCurrentScene().addChild(m3D_Tree[i]);
			}

			mTrainTexture = new Texture("tren",
					LoadImgfromAsset("train.png"));

			material = new Material();
			material.setColorInfluence(0);
			material.addTexture(mTrainTexture);
			objParser = new Loader3DSMax(this, R.raw.train);
			objParser.parse();
			m3D_Train = objParser.getParsedObject();
			m3D_Train.setMaterial(material);
			m3D_Train.setRotation(0, 0, 90);
			m3D_Train.setDoubleSided(true);
			m3D_Train.setScale(0.8f);
			objParser.clear();
			m3D_Train.setPosition(6.6, 0, 0);
			getCurrentScene().addChild(m3D_Train);

			m3D_See = new Object3D[1];
			for (int i = 0; i < m3D_See.length; i++) {
				if (i == 0) {
					material = new Material();
					material.setColorInfluence(0);
					material.addTexture(new Texture("brig",	LoadImgfromAsset("gridge.png")));
					objParser = new Loader3DSMax(this, R.raw.gridge);
					objParser.parse();
					m3D_See[i] = objParser.getParsedObject();
					m3D_See[i].setMaterial(material);
					m3D_See[i].setRotation(0, 0, 90);
					m3D_See[i].setDoubleSided(true);
					m3D_See[i].setScale(0.8f);
					objParser.clear();
				} else {
					m3D_See[i] = m3D_See[0].clone(true);
				}
				m3D_See[i].setPosition(6.6, 0, 0);
				getCurrentScene().addChild(m3D_See[i]);
			}

			mkBG = new byte[1];
			// Load2D must come before gamereset, because gamereset positions m2D_RGsig.
			Load2D();

			gamereset(false);
			// Everything starts hidden until the caller shows the scene.
			setVisible(false);
		} catch (Exception e) {
		}

	}

	final byte xxRoad = 3;

	/**
	 * Creates the sky, signal-light, crowd and UI planes. Every addPlan(String) call also adds the
	 * plane to the scene.
	 */
	void Load2D() {
		try {

			m2D_SKY = addPlan("background.png");
			m2D_SKY.setRotation(0, 0, 16);
			m2D_SKY.setPosition(-40, 0, -350);
			m2D_SKY.setScale(19);
			m2D_SKY.setDoubleSided(true);

			m2D_RGsig = new Plane[2];
			m2D_RGsig[0] = addPlan("red.png");
			m2D_RGsig[0].setRotation(0, 0, 0);
			m2D_RGsig[0].setScale(0.48);
			m2D_RGsig[0].setDoubleSided(false);

			m2D_RGsig[1] = addPlan("green.png");
			m2D_RGsig[1].setRotation(0, 0, 0);
			m2D_RGsig[1].setScale(0.48);
			m2D_RGsig[1].setDoubleSided(false);

			// Red sits at y = 5.0 and green at y = 3.7 above the signal at x = 3. gamereset sets
			// their z.
			m2D_RGsig[0].setPosition(xxRoad, 5.0, 0);
			m2D_RGsig[1].setPosition(xxRoad, 3.7, 0);

			m2D_Green = addPlan("green.png");
			m2D_Green.setRotation(0, 0, 0);
			m2D_Green.setScale(0.48);
			m2D_Green.setDoubleSided(false);
			m2D_Green.setPosition(-7, 3.7, 0);

			m2D_Public = addPlan("gp/people.png");
			m2D_Public.setPosition(-8, 2.6, 21);
			m2D_Public.setScale(1.1f, 0.6f, 1.1f);
			m2D_Public.setRotation(0, -75, 0);

			mFont = new AFont(this);
			m2D_Kanta = new Plane[2];
			m2D_Kanta[0] = addPlan("gp/kata.png");
			m2D_Kanta[0].setPosition(-0.437, 4.539, -1);
			m2D_Kanta[0].setScale(0.0580 );
			m2D_Kanta[1] = addPlan("gp/kata.png");
			m2D_Kanta[1].setPosition(-0.266, 4.538, -1);
			m2D_Kanta[1].setScale(0.0580 );

			m2D_GP = addPlan("ui/Gp.png");
			m2D_More = addPlan("ui/more.png");
			m2D_PlayS = addPlan("ui/playbtn.png");
			m2D_Rate = addPlan("ui/rate.png");
			m2D_Setting = addPlan("ui/setting.png");
			m2D_Resume = addPlan("ui/resume.png");
			m2D_Play = addPlan("ui/play2.png");
			m2D_Back = addPlan("ui/backbtn.png");
			m2D_Home = addPlan("ui/home.png");

		} catch (Exception e) {
		}

	}

	Player mPlayer;

	/**
	 * Must run after init and Load2D, because it dereferences the objects they create. endless is
	 * not read here.
	 */
	void gamereset(boolean endless) {

		mPlayer.reset();
		// With mkBG of length one, this clears its only entry.
		for (int i = 0; i < mkBG.length; i++) {
			mkBG[0] = 0;
		}

		mkBGCH = 1;
		mCRoad = -1;
		mBridege = -1;
		// With 100, every "mStatin < 40" test below is false, so signal, stations, stop and both
		// lights start hidden.
		mStatin = 100;
		M.SPD = 0;
		root.MoveSPD = 0;
		// This places the signal at z = 80, second station at 115.9, first station at 84.1 and
		// stop at 108. The lights go 0.28 in front of the signal, at 80.28.
		m3D_Signal.setZ(mStatin - 20.0);
		m3D_Stin2.setZ(mStatin + 15.9);
		m3D_Stin.setZ(mStatin - 15.9);
		m3D_Stop.setZ(mStatin + 8.0);
		m2D_RGsig[0].setZ(m3D_Signal.getZ() + 0.28);
		m2D_RGsig[1].setZ(m3D_Signal.getZ() + 0.28);
		m3D_Signal.setVisible(mStatin < 40);
		m3D_Stin.setVisible(mStatin < 40);
		m3D_Stin2.setVisible(mStatin < 40);
		m3D_Stop.setVisible(mStatin < 40);
		// Exactly one light can show: red when Light >= 0, green when Light < 0.
		m2D_RGsig[0].setVisible(mPlayer.Light >= 0 && mStatin < 40);
		m2D_RGsig[1].setVisible(mPlayer.Light < 0 && mStatin < 40);
		for (int m = 0; m < m3D_Build.length; m++) {
			for (int i = 0; i < m3D_Build[m].length; i++) {
				build[m][i] = M.mRand.nextBoolean();
			}
		}

		for (int i = 0; i < m3D_Tree.length; i++) {
			m3D_Tree[i].setPosition(m3D_Road[0][i].getPosition());

		}

		// The texture file names follow the country index, for example country 0 gives track0.png,
		// which is the image init loads first.
		mRoadTexture.setBitmap(LoadImgfromAsset("track" + mPlayer.Contry
				+ ".png"));
		getTextureManager().replaceTexture(mRoadTexture);
		mTreeTexture
				.setBitmap(LoadImgfromAsset("tree" + mPlayer.Contry + ".png"));
		getTextureManager().replaceTexture(mTreeTexture);
		mTreeAlfaTexture.setBitmap(LoadImgfromAsset("treea" + mPlayer.Contry
				+ ".png"));
		getTextureManager().replaceTexture(mTreeAlfaTexture);
		// The activity is notified only after every texture has been replaced.
		mStart.load();

	}


	@Override
	public void onRender(long elapsedTime, double deltaTime) {
		// The engine draws the scene first, then root runs its per-frame update.
		super.onRender(elapsedTime, deltaTime);
		root.Draw();

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		root.onTouch(event);

		// Returning true consumes every event, so the view's own touch handling never runs.
		return true;
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset,
			float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
	}

	@Override
	public void onTouchEvent(MotionEvent event) {

	}

	/**
	 * Makes a transparent, double-sided plane sized at 24 pixels per unit, so a 480x240 image
	 * becomes 20x10 units. Returns null if loading fails, for example a missing asset leaves the
	 * bitmap null and getWidth throws.
	 */
	Plane addPlan(String fileName) {
		Plane result = null;
		try {
			Bitmap bitID = null;
			Material material;
			bitID = LoadImgfromAsset(fileName);
			material = new Material();
			// The texture name strips dots, slashes, "png" and "jpg", so "ui/Gp.png" becomes
			// "uiGp".
			String textureName = fileName.replace(".", "").replace("/", "")
					.replace("png", "").replace("jpg", "");
			material.addTexture(new Texture(textureName, bitID));
			material.setColorInfluence(0);
			result = new Plane(bitID.getWidth() / 24f,
					bitID.getHeight() / 24f, 1, 1);
			result.setMaterial(material);
			result.setScale(1);
			result.setRotation(0, 180, 0);
			result.setTransparent(true);
			result.setDoubleSided(true);
			getCurrentScene().addChild(result);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Makes a fixed 21.33-unit square that is not added to the scene. Every call reuses the
	 * texture name "shd".
	 */
	Plane addPlan(Bitmap bitID) {
		Plane result = null;
		try {

			Material material;
			material = new Material();
			material.addTexture(new Texture("shd", bitID));
			material.setColorInfluence(0);
			result = new Plane(21.33f, 21.33f, 1, 1);
			result.setMaterial(material);
			result.setScale(1);
			result.setRotation(0, 180, 0);
			result.setDoubleSided(true);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Sized from the bitmap like addPlan(String), but not rotated and not added to the scene.
	 */
	Plane addPlan2(Bitmap bitID) {
		Plane result = null;
		try {

			Material material;
			material = new Material();
			material.addTexture(new Texture("shadow", bitID));
			material.setColorInfluence(0);
			result = new Plane(bitID.getWidth() / 24f,
					bitID.getHeight() / 24f, 1, 1);
			result.setMaterial(material);
			result.setScale(1);
			result.setTransparent(true);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Same as addPlan(String) but at scale 0.56, and it leaves the material's colour influence
	 * unchanged.
	 */
	Plane addPlan2(String fileName) {
		Plane result = null;
		Bitmap bitID = null;
		try {

			Material material;
			bitID = LoadImgfromAsset(fileName);
			material = new Material();
			String textureName = fileName.replace(".", "").replace("/", "")
					.replace("png", "").replace("jpg", "");
			material.addTexture(new Texture(textureName, bitID));
			result = new Plane(bitID.getWidth() / 24f,
					bitID.getHeight() / 24f, 1, 1);
			result.setMaterial(material);
			result.setScale(0.56);
			result.setRotation(0, 180, 0);
			result.setTransparent(true);
			result.setDoubleSided(true);
			getCurrentScene().addChild(result);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Makes a wide, thin 21.33x1.33 strip that is not added to the scene; changeTrain attaches it
	 * to a building instead.
	 */
	Plane addPlanbuil(Bitmap bitID) {
		Plane result = null;
		try {

			Material material;
			material = new Material();
			material.addTexture(new Texture("strbuild", bitID));
			material.setColorInfluence(0);
			result = new Plane(21.33f, 1.33f, 1, 1);
			result.setMaterial(material);
			result.setDoubleSided(true);
		} catch (Exception e) {
			result = null;
		}
		return result;

	}

	/**
	 * Reads through the static Start.mContext, so this needs an activity to exist already. It
	 * prints the error and returns null on any failure.
	 */
	static Bitmap LoadImgfromAsset(String ID) {
		Bitmap img = null;
		try {

			InputStream in = Start.mContext.getAssets().open(ID);
			img = BitmapFactory.decodeStream(in);
			in.close();

		} catch (Exception e) {
			System.out.println("[" + ID + "]  ~~~~~  " + e.getMessage());
			img = null;
		}
		return img;
	}

	/**
	 * Shows or hides every object created by init and Load2D in one step. ForStop is the only one
	 * checked for null.
	 */
	void setVisible(boolean Menu) {
		m3D_Train.setVisible(Menu);
		for (int i = 0; i < m3D_See.length; i++)
			m3D_See[i].setVisible(Menu);
		for (int m = 0; m < m3D_Road.length; m++) {
			for (int i = 0; i < m3D_Road[m].length; i++)
				m3D_Road[m][i].setVisible(Menu);
		}
		 m3D_CRoad.setVisible(Menu);
		 m3D_Bridg.setVisible(Menu);
		
		m3D_Signal.setVisible(Menu);
		m3D_Stin.setVisible(Menu);
		m3D_Stin2.setVisible(Menu);
		m3D_Stop.setVisible(Menu);
		for (int i = 0; i < m3D_Tree.length; i++)
			m3D_Tree[i].setVisible(Menu);
		for (int m = 0; m < m3D_Build.length; m++) {
			for (int i = 0; i < m3D_Build[m].length; i++)
				m3D_Build[m][i].setVisible(Menu);
		}
		m2D_Logo.setVisible(Menu);
		m2D_SKY.setVisible(Menu);
		for (int i = 0; i < m2D_RGsig.length; i++)
			m2D_RGsig[i].setVisible(Menu);
		for (int i = 0; i < m2D_Kanta.length; i++)
			m2D_Kanta[i].setVisible(Menu);
		m2D_Green.setVisible(Menu);

		m2D_GP.setVisible(Menu);
		m2D_More.setVisible(Menu);
		m2D_PlayS.setVisible(Menu);
		m2D_Rate.setVisible(Menu);
		m2D_Setting.setVisible(Menu);
		m2D_Play.setVisible(Menu);
		m2D_Back.setVisible(Menu);
		m2D_Home.setVisible(Menu);
		m2D_Resume.setVisible(Menu);
		m2D_Public.setVisible(Menu);

		m3D_RSig.setVisible(Menu);
		// Every call puts the play button back to a half turn about Y.
		m2D_Play.setRotation(0, 180, 0);
		if (ForStop != null)
			ForStop.setVisible(Menu);
		// Re-applies any bitmaps stored by changeTrain each time visibility changes.
		if (mBitTrain != null) {
			mTrainTexture.setBitmap(mBitTrain);
			getTextureManager().replaceTexture(mTrainTexture);
		}
		if (mBitIcon != null) {
			mForStopTex.setBitmap(mBitIcon);
			getTextureManager().replaceTexture(mForStopTex);
		}

	}

	float mADis = 0;

	/**
	 * Scales independently on each axis, so 512x1024 resized to 256x256 uses factors 0.5 and 0.25.
	 * Filtering is on, and a zero width or height gives infinite factors.
	 */
	static Bitmap resizeImg(Bitmap bitmapOrg, int newWidth, int newHeight) {

		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// A rotation of zero leaves the matrix unchanged.
		matrix.postRotate(0);
		return Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix,
				true);
	}

}
