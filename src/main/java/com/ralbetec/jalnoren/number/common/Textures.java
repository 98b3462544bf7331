/*
 * Keeps the images for two scenes, a beach scene and a fishing scene, as public static Texture2D
 * fields that other code reads directly. Each scene has a load method and an unload method. The
 * load method fills the scene's fields through Texture2DUtil.makePNG and, between groups of
 * images, writes a rising percentage into the caller's Label. The unload method asks the shared
 * TextureManager singleton to drop textures by the same path strings. The fields are shared global
 * state and stay null until the matching load method runs, so a scene's load must finish before
 * anything draws with them. The beach methods use only img/beach paths for removal and the fishing
 * methods only img/fishing paths, so one scene can be unloaded while the other stays loaded.
 */
package com.ralbetec.jalnoren.number.common;

import com.ralbetec.jalnoren.number.util.Texture2DUtil;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

/**
 * No member is an instance member, and none of the static methods is synchronized, so under the
 * Java memory model a thread other than the one that ran a load method has no guarantee of seeing
 * the assigned fields.
 */
public class Textures {
	/**
	 * Background of the beach scene, read from img/beach/beach_bg.png. Like every field in this
	 * class, it holds null until its scene's load method assigns it.
	 */
	public static Texture2D beach_bg;

	/**
	 * rope1 through rope10 come from rope1.png to rope10.png, so each field number matches its
	 * file number. loadBeach fills them over three checkpoints: rope1 to rope3 after 10%, rope4 to
	 * rope7 after 20%, rope8 to rope10 after 30%.
	 */
	public static Texture2D rope1;

	public static Texture2D rope2;

	public static Texture2D rope3;

	public static Texture2D rope4;

	public static Texture2D rope5;

	public static Texture2D rope6;

	public static Texture2D rope7;

	public static Texture2D rope8;

	public static Texture2D rope9;

	public static Texture2D rope10;

	/**
	 * The sea creatures come in numbered pairs, each pair read from files with the same base names
	 * in img/beach.
	 */
	public static Texture2D dolphin1;

	public static Texture2D dolphin2;

	/**
	 * crab3 and crab4 take their images from crab1.png and crab2.png, so these field numbers do
	 * not follow the file numbers; match them to files by path, not by name.
	 */
	public static Texture2D crab3;

	public static Texture2D crab4;

	public static Texture2D little_fish1;

	public static Texture2D little_fish2;

	public static Texture2D lobster1;

	public static Texture2D lobster2;

	public static Texture2D octopus1;

	public static Texture2D octopus2;

	public static Texture2D sea_horse1;

	public static Texture2D sea_horse2;

	public static Texture2D shark1;

	public static Texture2D shark2;

	public static Texture2D tropical_fish1;

	public static Texture2D tropical_fish2;

	public static Texture2D turtle1;

	public static Texture2D turtle2;

	public static Texture2D whale1;

	public static Texture2D whale2;

	public static Texture2D medusa1;

	public static Texture2D medusa2;

	/**
	 * Read from img/beach/bucket.png, a different path from the fishing scene's bucket field, so
	 * the two are separate textures and each unload method removes only its own.
	 */
	public static Texture2D bucket_beach;

	/**
	 * num_0 to num_9 map to 0.png to 9.png in img/beach, so digit d is held in num_d. board_1 to
	 * board_9 use the same file names in img/fishing, so unloadBeach removing img/beach/1.png
	 * leaves img/fishing/1.png in place.
	 */
	public static Texture2D num_0;

	public static Texture2D num_1;

	public static Texture2D num_2;

	public static Texture2D num_3;

	public static Texture2D num_4;

	public static Texture2D num_5;

	public static Texture2D num_6;

	public static Texture2D num_7;

	public static Texture2D num_8;

	public static Texture2D num_9;

	/**
	 * Read from img/beach/panda/gx0001.png; happy2 reads the next file in the same series,
	 * gx0002.png.
	 */
	public static Texture2D panda_beach;

	/**
	 * showNum_1 to showNum_9 read shuzi0001.png to shuzi0009.png, and showNum_10 reads
	 * shuzi00010.png. unloadBeach repeats that exact string, so the two methods stay paired only
	 * while both spell it identically.
	 */
	public static Texture2D showNum_1;

	public static Texture2D showNum_2;

	public static Texture2D showNum_3;

	public static Texture2D showNum_4;

	public static Texture2D showNum_5;

	public static Texture2D showNum_6;

	public static Texture2D showNum_7;

	public static Texture2D showNum_8;

	public static Texture2D showNum_9;

	public static Texture2D showNum_10;

	/**
	 * sweat1 and sweat2 read han0006.png and han0007.png from img/beach/panda.
	 */
	public static Texture2D sweat1;

	public static Texture2D sweat2;

	/**
	 * dks1 to dks3 read dks20010.png, dks20015.png and dks20020.png from img/beach/panda, every
	 * fifth file number from 10 to 20.
	 */
	public static Texture2D dks1;
	public static Texture2D dks2;
	public static Texture2D dks3;
	public static Texture2D happy2;
	public static Texture2D menu_down1;
	public static Texture2D menu_down2;
	public static Texture2D smily1;
	public static Texture2D smily2;
	public static Texture2D fury1;
	public static Texture2D fury2;
	public static Texture2D blink1;
	public static Texture2D blink2;
	public static Texture2D panda_head;

	/**
	 * These three button images are read from the box folder rather than img/beach, while every
	 * path that unloadBeach removes begins with img/beach.
	 */
	public static Texture2D btn_return;
	public static Texture2D btn_return1;
	public static Texture2D btn_return2;

	/**
	 * Loads the beach images in a fixed order and calls setText on loadingLabel at ten
	 * checkpoints, from 10% to 100% in steps of ten. Each percentage is written just before the
	 * images that follow it, and 100% only after btn_return2. A null label throws
	 * NullPointerException at the first statement, before any field is assigned. If makePNG throws
	 * partway through, the fields before that point are set and the later ones keep their previous
	 * values.
	 */
	public static void loadBeach(Label loadingLabel) {
		loadingLabel.setText("loading...10%");
		beach_bg = Texture2DUtil.makePNG("img/beach/beach_bg.png");
		rope1 = Texture2DUtil.makePNG("img/beach/rope1.png");
		rope2 = Texture2DUtil.makePNG("img/beach/rope2.png");
		rope3 = Texture2DUtil.makePNG("img/beach/rope3.png");
		loadingLabel.setText("loading...20%");
		rope4 = Texture2DUtil.makePNG("img/beach/rope4.png");
		rope5 = Texture2DUtil.makePNG("img/beach/rope5.png");
		rope6 = Texture2DUtil.makePNG("img/beach/rope6.png");
		rope7 = Texture2DUtil.makePNG("img/beach/rope7.png");
		loadingLabel.setText("loading...30%");
		rope8 = Texture2DUtil.makePNG("img/beach/rope8.png");
		rope9 = Texture2DUtil.makePNG("img/beach/rope9.png");
		rope10 = Texture2DUtil.makePNG("img/beach/rope10.png");
		dolphin1 = Texture2DUtil.makePNG("img/beach/dolphin1.png");
		dolphin2 = Texture2DUtil.makePNG("img/beach/dolphin2.png");
		// The crab pair is the one place where field number and file number differ, 3 and 4
		// against 1 and 2.
		crab3 = Texture2DUtil.makePNG("img/beach/crab1.png");
		crab4 = Texture2DUtil.makePNG("img/beach/crab2.png");
		loadingLabel.setText("loading...40%");
		little_fish1 = Texture2DUtil.makePNG("img/beach/little_fish1.png");
		little_fish2 = Texture2DUtil.makePNG("img/beach/little_fish2.png");
		lobster1 = Texture2DUtil.makePNG("img/beach/lobster1.png");
		lobster2 = Texture2DUtil.makePNG("img/beach/lobster2.png");
		octopus1 = Texture2DUtil.makePNG("img/beach/octopus1.png");
		octopus2 = Texture2DUtil.makePNG("img/beach/octopus2.png");
		sea_horse1 = Texture2DUtil.makePNG("img/beach/sea_horse1.png");
		sea_horse2 = Texture2DUtil.makePNG("img/beach/sea_horse2.png");
		shark1 = Texture2DUtil.makePNG("img/beach/shark1.png");
		shark2 = Texture2DUtil.makePNG("img/beach/shark2.png");
		loadingLabel.setText("loading...50%");
		tropical_fish1 = Texture2DUtil.makePNG("img/beach/tropical_fish1.png");
		tropical_fish2 = Texture2DUtil.makePNG("img/beach/tropical_fish2.png");
		turtle1 = Texture2DUtil.makePNG("img/beach/turtle1.png");
		turtle2 = Texture2DUtil.makePNG("img/beach/turtle2.png");
		whale1 = Texture2DUtil.makePNG("img/beach/whale1.png");
		whale2 = Texture2DUtil.makePNG("img/beach/whale2.png");
		medusa1 = Texture2DUtil.makePNG("img/beach/medusa1.png");
		medusa2 = Texture2DUtil.makePNG("img/beach/medusa2.png");
		bucket_beach = Texture2DUtil.makePNG("img/beach/bucket.png");
		loadingLabel.setText("loading...60%");
		// Each digit field is assigned from the file of the same digit, 0 to 9, in ascending
		// order.
		num_0 = Texture2DUtil.makePNG("img/beach/0.png");
		num_1 = Texture2DUtil.makePNG("img/beach/1.png");
		num_2 = Texture2DUtil.makePNG("img/beach/2.png");
		num_3 = Texture2DUtil.makePNG("img/beach/3.png");
		num_4 = Texture2DUtil.makePNG("img/beach/4.png");
		num_5 = Texture2DUtil.makePNG("img/beach/5.png");
		num_6 = Texture2DUtil.makePNG("img/beach/6.png");
		num_7 = Texture2DUtil.makePNG("img/beach/7.png");
		num_8 = Texture2DUtil.makePNG("img/beach/8.png");
		num_9 = Texture2DUtil.makePNG("img/beach/9.png");
		loadingLabel.setText("loading...70%");
		panda_beach = Texture2DUtil.makePNG("img/beach/panda/gx0001.png");
		showNum_1 = Texture2DUtil.makePNG("img/beach/shuzi0001.png");
		showNum_2 = Texture2DUtil.makePNG("img/beach/shuzi0002.png");
		showNum_3 = Texture2DUtil.makePNG("img/beach/shuzi0003.png");
		showNum_4 = Texture2DUtil.makePNG("img/beach/shuzi0004.png");
		showNum_5 = Texture2DUtil.makePNG("img/beach/shuzi0005.png");
		showNum_6 = Texture2DUtil.makePNG("img/beach/shuzi0006.png");
		showNum_7 = Texture2DUtil.makePNG("img/beach/shuzi0007.png");
		showNum_8 = Texture2DUtil.makePNG("img/beach/shuzi0008.png");
		showNum_9 = Texture2DUtil.makePNG("img/beach/shuzi0009.png");
		loadingLabel.setText("loading...80%");
		// Uses the same five-digit spelling that unloadBeach removes.
		showNum_10 = Texture2DUtil.makePNG("img/beach/shuzi00010.png");
		sweat1 = Texture2DUtil.makePNG("img/beach/panda/han0006.png");
		sweat2 = Texture2DUtil.makePNG("img/beach/panda/han0007.png");
		loadingLabel.setText("loading...90%");
		dks1 = Texture2DUtil.makePNG("img/beach/panda/dks20010.png");
		dks2 = Texture2DUtil.makePNG("img/beach/panda/dks20015.png");
		dks3 = Texture2DUtil.makePNG("img/beach/panda/dks20020.png");
		happy2 = Texture2DUtil.makePNG("img/beach/panda/gx0002.png");
		menu_down1 = Texture2DUtil.makePNG("img/beach/menu_down1.png");
		menu_down2 = Texture2DUtil.makePNG("img/beach/menu_down2.png");
		smily1 = Texture2DUtil.makePNG("img/beach/smily1.png");
		smily2 = Texture2DUtil.makePNG("img/beach/smily2.png");
		fury1 = Texture2DUtil.makePNG("img/beach/fury1.png");
		fury2 = Texture2DUtil.makePNG("img/beach/fury2.png");
		blink1 = Texture2DUtil.makePNG("img/beach/blink1.png");
		blink2 = Texture2DUtil.makePNG("img/beach/blink2.png");
		panda_head = Texture2DUtil.makePNG("img/beach/panda_head.png");
		btn_return = Texture2DUtil.makePNG("box/btn_return.png");

		btn_return1 = Texture2DUtil.makePNG("box/xiongmao.png");
		btn_return2 = Texture2DUtil.makePNG("box/yangjingback.png");

		// Reached only after every assignment above has returned, so the label shows 100% only
		// once all beach fields are set.
		loadingLabel.setText("loading...100%");
	}

	/**
	 * Fetches the TextureManager singleton and calls removeTexture with literal paths that repeat
	 * the strings given to makePNG in loadBeach. A removal can only match when its string equals
	 * the one used for loading, so a path changed in one method must be changed in the other. The
	 * static fields are not set to null here and still refer to their Texture2D objects after the
	 * call, so loadBeach has to run again before a scene draws with them.
	 */
	public static void unloadBeach() {
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture("img/beach/beach_bg.png");
		tm.removeTexture("img/beach/rope1.png");
		tm.removeTexture("img/beach/rope2.png");
		tm.removeTexture("img/beach/rope3.png");
		tm.removeTexture("img/beach/rope4.png");
		tm.removeTexture("img/beach/rope5.png");
		tm.removeTexture("img/beach/rope6.png");
		tm.removeTexture("img/beach/rope7.png");
		tm.removeTexture("img/beach/rope8.png");
		tm.removeTexture("img/beach/rope9.png");
		tm.removeTexture("img/beach/rope10.png");

		// The bucket and digit files here are the img/beach copies; the files with the same names
		// under img/fishing are left loaded.
		tm.removeTexture("img/beach/bucket.png");
		tm.removeTexture("img/beach/0.png");
		tm.removeTexture("img/beach/1.png");
		tm.removeTexture("img/beach/2.png");
		tm.removeTexture("img/beach/3.png");
		tm.removeTexture("img/beach/4.png");
		tm.removeTexture("img/beach/5.png");
		tm.removeTexture("img/beach/6.png");
		tm.removeTexture("img/beach/7.png");
		tm.removeTexture("img/beach/8.png");
		tm.removeTexture("img/beach/9.png");

		// gx0001.png backs panda_beach. gx0002.png, behind happy2, is removed further down with
		// the dks frames.
		tm.removeTexture("img/beach/panda/gx0001.png");
		
		tm.removeTexture("img/beach/shuzi0001.png");
		tm.removeTexture("img/beach/shuzi0002.png");
		tm.removeTexture("img/beach/shuzi0003.png");
		tm.removeTexture("img/beach/shuzi0004.png");
		tm.removeTexture("img/beach/shuzi0005.png");
		tm.removeTexture("img/beach/shuzi0006.png");
		tm.removeTexture("img/beach/shuzi0007.png");
		tm.removeTexture("img/beach/shuzi0008.png");
		tm.removeTexture("img/beach/shuzi0009.png");
		// Must stay character for character equal to the showNum_10 path in loadBeach.
		tm.removeTexture("img/beach/shuzi00010.png");

		tm.removeTexture("img/beach/panda/han0006.png");
		tm.removeTexture("img/beach/panda/han0007.png");

		// Same three frame numbers, 10, 15 and 20, that loadBeach reads into dks1 to dks3.
		tm.removeTexture("img/beach/panda/dks20010.png");
		tm.removeTexture("img/beach/panda/dks20015.png");
		tm.removeTexture("img/beach/panda/dks20020.png");
		tm.removeTexture("img/beach/panda/gx0002.png");
		tm.removeTexture("img/beach/menu_down1.png");
		tm.removeTexture("img/beach/menu_down2.png");
		tm.removeTexture("img/beach/smily1.png");
		tm.removeTexture("img/beach/smily2.png");
		tm.removeTexture("img/beach/fury1.png");
		tm.removeTexture("img/beach/fury2.png");
		tm.removeTexture("img/beach/blink1.png");
		tm.removeTexture("img/beach/blink2.png");
		tm.removeTexture("img/beach/panda_head.png");

	}

	/**
	 * Background of the fishing scene. loadFishing assigns it, islands and water_wave before
	 * writing its first percentage.
	 */
	public static Texture2D fishing_bg;

	public static Texture2D islands;

	public static Texture2D water_wave;

	/**
	 * Three-frame sets numbered 1 to 3 after their file names. The little_ variants are separate
	 * files in the same folder, and each set gets its own fields.
	 */
	public static Texture2D water_stream1;

	public static Texture2D water_stream2;

	public static Texture2D water_stream3;

	public static Texture2D little_water_stream1;

	public static Texture2D little_water_stream2;

	public static Texture2D little_water_stream3;

	/**
	 * Kelp follows the same three-frame pattern as the water streams, with a big and a little set.
	 */
	public static Texture2D kelp_tangle1;

	public static Texture2D kelp_tangle2;

	public static Texture2D kelp_tangle3;

	public static Texture2D little_kelp_tangle1;

	public static Texture2D little_kelp_tangle2;

	public static Texture2D little_kelp_tangle3;

	public static Texture2D starfish1;

	public static Texture2D starfish2;

	public static Texture2D actinia1;

	public static Texture2D actinia2;

	public static Texture2D waterweeds1;

	public static Texture2D waterweeds2;

	public static Texture2D waterweeds3;

	public static Texture2D waterweeds4;

	public static Texture2D coral1;

	public static Texture2D coral2;

	public static Texture2D coral3;

	public static Texture2D red_actinia1;

	public static Texture2D red_actinia2;

	public static Texture2D shell1;

	public static Texture2D shell2;

	public static Texture2D shell3;

	public static Texture2D shell4;

	public static Texture2D waterweeds_long1;

	public static Texture2D waterweeds_long2;

	public static Texture2D waterweeds_long3;

	/**
	 * Read from boat1.png rather than boat.png, and unloadFishing removes that same boat1.png
	 * path.
	 */
	public static Texture2D boat;

	public static Texture2D bucket;

	/**
	 * A separate texture from panda_beach, read from img/fishing/panda.png.
	 */
	public static Texture2D panda;

	public static Texture2D panda_hand1;

	public static Texture2D panda_hand2;

	public static Texture2D panda_hand3;

	public static Texture2D panda_hand4;

	public static Texture2D bearing;

	public static Texture2D rod1;

	public static Texture2D rod2;

	public static Texture2D rod3;

	public static Texture2D longhook;

	public static Texture2D spray_water1;

	public static Texture2D spray_water2;

	public static Texture2D spray_water3;

	public static Texture2D fire;

	/**
	 * Read from stars2.png, a name with an s that the field name lacks.
	 */
	public static Texture2D star2;

	public static Texture2D panda_sweat;

	public static Texture2D panda_smile;

	/**
	 * buble1 to buble3 read buble01.png to buble03.png, a leading zero that the field names drop.
	 */
	public static Texture2D buble1;

	public static Texture2D buble2;

	public static Texture2D buble3;

	/**
	 * board_1 to board_10 map to img/fishing/1.png to 10.png, so board_n holds the image for n.
	 * Unlike num_0 to num_9 there is no zero, and there is a ten.
	 */
	public static Texture2D board_1;

	public static Texture2D board_2;

	public static Texture2D board_3;

	public static Texture2D board_4;

	public static Texture2D board_5;

	public static Texture2D board_6;

	public static Texture2D board_7;

	public static Texture2D board_8;

	public static Texture2D board_9;

	public static Texture2D board_10;

	/**
	 * Declared after the boards but loaded early, in the 35% group next to the long waterweeds.
	 */
	public static Texture2D menu_up1;

	public static Texture2D menu_up2;

	/**
	 * Loads the fishing images in a fixed order. Unlike loadBeach, it assigns three textures
	 * before the first setText, so a null label throws only after fishing_bg, islands and
	 * water_wave are set. Its checkpoints run 10, 15, 20, 25, 30, 35, 40 and 45, then 60, 75, 80,
	 * 85, 90, 95 and 100. The steps are uneven, and 60 and 75, as well as 85 and 90, are written
	 * with no image loaded in between.
	 */
	public static void loadFishing(Label loadingLabel) {
		fishing_bg = Texture2DUtil.makePNG("img/fishing/fishing_bg.png");
		islands = Texture2DUtil.makePNG("img/fishing/islands.png");
		water_wave = Texture2DUtil.makePNG("img/fishing/water_wave.png");
		loadingLabel.setText("loading...10%");
		water_stream1 = Texture2DUtil.makePNG("img/fishing/water_stream1.png");
		water_stream2 = Texture2DUtil.makePNG("img/fishing/water_stream2.png");
		water_stream3 = Texture2DUtil.makePNG("img/fishing/water_stream3.png");
		little_water_stream1 = Texture2DUtil.makePNG("img/fishing/little_water_stream1.png");
		little_water_stream2 = Texture2DUtil.makePNG("img/fishing/little_water_stream2.png");
		little_water_stream3 = Texture2DUtil.makePNG("img/fishing/little_water_stream3.png");
		loadingLabel.setText("loading...15%");
		kelp_tangle1 = Texture2DUtil.makePNG("img/fishing/kelp_tangle1.png");
		kelp_tangle2 = Texture2DUtil.makePNG("img/fishing/kelp_tangle2.png");
		kelp_tangle3 = Texture2DUtil.makePNG("img/fishing/kelp_tangle3.png");
		little_kelp_tangle1 = Texture2DUtil.makePNG("img/fishing/little_kelp_tangle1.png");
		little_kelp_tangle2 = Texture2DUtil.makePNG("img/fishing/little_kelp_tangle2.png");
		little_kelp_tangle3 = Texture2DUtil.makePNG("img/fishing/little_kelp_tangle3.png");
		loadingLabel.setText("loading...20%");
		starfish1 = Texture2DUtil.makePNG("img/fishing/starfish1.png");
		starfish2 = Texture2DUtil.makePNG("img/fishing/starfish2.png");
		actinia1 = Texture2DUtil.makePNG("img/fishing/actinia1.png");
		actinia2 = Texture2DUtil.makePNG("img/fishing/actinia2.png");
		loadingLabel.setText("loading...25%");
		waterweeds1 = Texture2DUtil.makePNG("img/fishing/waterweeds1.png");
		waterweeds2 = Texture2DUtil.makePNG("img/fishing/waterweeds2.png");
		waterweeds3 = Texture2DUtil.makePNG("img/fishing/waterweeds3.png");
		waterweeds4 = Texture2DUtil.makePNG("img/fishing/waterweeds4.png");
		coral1 = Texture2DUtil.makePNG("img/fishing/coral1.png");
		coral2 = Texture2DUtil.makePNG("img/fishing/coral2.png");
		coral3 = Texture2DUtil.makePNG("img/fishing/coral3.png");
		loadingLabel.setText("loading...30%");
		red_actinia1 = Texture2DUtil.makePNG("img/fishing/red_actinia1.png");
		red_actinia2 = Texture2DUtil.makePNG("img/fishing/red_actinia2.png");
		shell1 = Texture2DUtil.makePNG("img/fishing/shell1.png");
		shell2 = Texture2DUtil.makePNG("img/fishing/shell2.png");
		shell3 = Texture2DUtil.makePNG("img/fishing/shell3.png");
		shell4 = Texture2DUtil.makePNG("img/fishing/shell4.png");
		loadingLabel.setText("loading...35%");
		waterweeds_long1 = Texture2DUtil.makePNG("img/fishing/waterweeds_long1.png");
		waterweeds_long2 = Texture2DUtil.makePNG("img/fishing/waterweeds_long2.png");
		waterweeds_long3 = Texture2DUtil.makePNG("img/fishing/waterweeds_long3.png");
		// The menu_up pair is loaded here, inside the 35% group, although its fields are declared
		// last.
		menu_up1 = Texture2DUtil.makePNG("img/fishing/menu_up1.png");
		menu_up2 = Texture2DUtil.makePNG("img/fishing/menu_up2.png");
		boat = Texture2DUtil.makePNG("img/fishing/boat1.png");
		bucket = Texture2DUtil.makePNG("img/fishing/bucket.png");
		loadingLabel.setText("loading...40%");
		panda = Texture2DUtil.makePNG("img/fishing/panda.png");
		panda_hand1 = Texture2DUtil.makePNG("img/fishing/panda_hand1.png");
		panda_hand2 = Texture2DUtil.makePNG("img/fishing/panda_hand2.png");
		panda_hand3 = Texture2DUtil.makePNG("img/fishing/panda_hand3.png");
		panda_hand4 = Texture2DUtil.makePNG("img/fishing/panda_hand4.png");
		bearing = Texture2DUtil.makePNG("img/fishing/bearing.png");
		rod1 = Texture2DUtil.makePNG("img/fishing/rod1.png");
		rod2 = Texture2DUtil.makePNG("img/fishing/rod2.png");
		rod3 = Texture2DUtil.makePNG("img/fishing/rod3.png");
		loadingLabel.setText("loading...45%");
		longhook = Texture2DUtil.makePNG("img/fishing/longhook.png");
		spray_water1 = Texture2DUtil.makePNG("img/fishing/spray_water1.png");
		spray_water2 = Texture2DUtil.makePNG("img/fishing/spray_water2.png");
		spray_water3 = Texture2DUtil.makePNG("img/fishing/spray_water3.png");
		loadingLabel.setText("loading...60%");
		loadingLabel.setText("loading...75%");
		buble1 = Texture2DUtil.makePNG("img/fishing/buble01.png");
		buble2 = Texture2DUtil.makePNG("img/fishing/buble02.png");
		buble3 = Texture2DUtil.makePNG("img/fishing/buble03.png");

		loadingLabel.setText("loading...80%");
		// fire, star2 and the two panda faces form the only group loaded after 80%.
		fire = Texture2DUtil.makePNG("img/fishing/fire.png");
		star2 = Texture2DUtil.makePNG("img/fishing/stars2.png");
		panda_sweat = Texture2DUtil.makePNG("img/fishing/panda_sweat.png");
		panda_smile = Texture2DUtil.makePNG("img/fishing/panda_smile.png");

		loadingLabel.setText("loading...85%");

		loadingLabel.setText("loading...90%");
		// Board images are loaded in ascending order, 1 to 5 before the 95% checkpoint and 6 to 10
		// after it.
		board_1 = Texture2DUtil.makePNG("img/fishing/1.png");
		board_2 = Texture2DUtil.makePNG("img/fishing/2.png");
		board_3 = Texture2DUtil.makePNG("img/fishing/3.png");
		board_4 = Texture2DUtil.makePNG("img/fishing/4.png");
		board_5 = Texture2DUtil.makePNG("img/fishing/5.png");
		loadingLabel.setText("loading...95%");
		board_6 = Texture2DUtil.makePNG("img/fishing/6.png");
		board_7 = Texture2DUtil.makePNG("img/fishing/7.png");
		board_8 = Texture2DUtil.makePNG("img/fishing/8.png");
		board_9 = Texture2DUtil.makePNG("img/fishing/9.png");
		board_10 = Texture2DUtil.makePNG("img/fishing/10.png");

		// Reached only after board_10, the last assignment in this method, returns.
		loadingLabel.setText("loading...100%");
	}

	/**
	 * Removes the fishing textures through the TextureManager singleton, using the same literal
	 * paths that loadFishing passed to makePNG. Editing a path in either method breaks the match
	 * unless the other is edited too. The static fields keep their old Texture2D references
	 * afterwards. No img/beach path is touched, so the beach textures survive this call.
	 */
	public static void unloadFishing() {
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture("img/fishing/fishing_bg.png");
		tm.removeTexture("img/fishing/islands.png");
		tm.removeTexture("img/fishing/water_wave.png");

		tm.removeTexture("img/fishing/water_stream1.png");
		tm.removeTexture("img/fishing/water_stream2.png");
		tm.removeTexture("img/fishing/water_stream3.png");
		tm.removeTexture("img/fishing/little_water_stream1.png");
		tm.removeTexture("img/fishing/little_water_stream2.png");
		tm.removeTexture("img/fishing/little_water_stream3.png");

		tm.removeTexture("img/fishing/kelp_tangle1.png");
		tm.removeTexture("img/fishing/kelp_tangle2.png");
		tm.removeTexture("img/fishing/kelp_tangle3.png");
		tm.removeTexture("img/fishing/little_kelp_tangle1.png");
		tm.removeTexture("img/fishing/little_kelp_tangle2.png");
		tm.removeTexture("img/fishing/little_kelp_tangle3.png");

		tm.removeTexture("img/fishing/starfish1.png");
		tm.removeTexture("img/fishing/starfish2.png");
		tm.removeTexture("img/fishing/actinia1.png");
		tm.removeTexture("img/fishing/actinia2.png");

		tm.removeTexture("img/fishing/waterweeds1.png");
		tm.removeTexture("img/fishing/waterweeds2.png");
		tm.removeTexture("img/fishing/waterweeds3.png");
		tm.removeTexture("img/fishing/waterweeds4.png");

		tm.removeTexture("img/fishing/coral1.png");
		tm.removeTexture("img/fishing/coral2.png");
		tm.removeTexture("img/fishing/coral3.png");

		tm.removeTexture("img/fishing/red_actinia1.png");
		tm.removeTexture("img/fishing/red_actinia2.png");
		tm.removeTexture("img/fishing/shell1.png");
		tm.removeTexture("img/fishing/shell2.png");
		tm.removeTexture("img/fishing/shell3.png");
		tm.removeTexture("img/fishing/shell4.png");
		tm.removeTexture("img/fishing/waterweeds_long1.png");
		tm.removeTexture("img/fishing/waterweeds_long2.png");
		tm.removeTexture("img/fishing/waterweeds_long3.png");
		// The menu_up pair is removed with the long waterweeds, matching where loadFishing loads
		// it.
		tm.removeTexture("img/fishing/menu_up1.png");
		tm.removeTexture("img/fishing/menu_up2.png");

		// boat1.png, the file behind the boat field.
		tm.removeTexture("img/fishing/boat1.png");
		tm.removeTexture("img/fishing/bucket.png");

		tm.removeTexture("img/fishing/panda.png");
		tm.removeTexture("img/fishing/panda_hand1.png");
		tm.removeTexture("img/fishing/panda_hand2.png");
		tm.removeTexture("img/fishing/panda_hand3.png");
		tm.removeTexture("img/fishing/panda_hand4.png");
		tm.removeTexture("img/fishing/bearing.png");
		tm.removeTexture("img/fishing/rod1.png");
		tm.removeTexture("img/fishing/rod2.png");
		tm.removeTexture("img/fishing/rod3.png");
		tm.removeTexture("img/fishing/longhook.png");
		tm.removeTexture("img/fishing/spray_water1.png");
		tm.removeTexture("img/fishing/spray_water2.png");
		tm.removeTexture("img/fishing/spray_water3.png");

		// Two-digit file numbers, matching the paths in loadFishing rather than the field names.
		tm.removeTexture("img/fishing/buble01.png");
		tm.removeTexture("img/fishing/buble02.png");
		tm.removeTexture("img/fishing/buble03.png");
		
		tm.removeTexture("img/fishing/fire.png");
		tm.removeTexture("img/fishing/stars2.png");
		tm.removeTexture("img/fishing/panda_sweat.png");
		tm.removeTexture("img/fishing/panda_smile.png");
		
		// Board images 1 to 10 in img/fishing. The digit images under img/beach with the same file
		// names stay loaded.
		tm.removeTexture("img/fishing/1.png");
		tm.removeTexture("img/fishing/2.png");
		tm.removeTexture("img/fishing/3.png");
		tm.removeTexture("img/fishing/4.png");
		tm.removeTexture("img/fishing/5.png");
		
		tm.removeTexture("img/fishing/6.png");
		tm.removeTexture("img/fishing/7.png");
		tm.removeTexture("img/fishing/8.png");
		tm.removeTexture("img/fishing/9.png");
		tm.removeTexture("img/fishing/10.png");

	}
}
