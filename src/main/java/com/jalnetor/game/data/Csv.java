/*
 * Loads the game's static tables from CSV files bundled as internal assets and keeps them in maps
 * that the rest of the game looks up by id. The constructor reads every table at once: packages
 * first, then the level, expert and extra logo tables, the daily challenge table, player levels
 * and the two letter-size tables. Logo tables go through CsvReader with named columns and per-row
 * error handling. Packages, levels and sizes are split by hand on lines and commas, and a short
 * row or bad number throws out of the constructor. Lookup helpers resolve a package's game type,
 * its first logo id and its position among packages of the same type.
 */
package com.jalnetor.game.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.jalnetor.game.util.ConvertUtil;
import com.jalnetor.game.util.CsvReader;
import com.jalnetor.game.util.GameType;

import java.io.IOException;
import java.util.HashMap;

public class Csv {

	public HashMap<Integer, Logo> logoLevelList = new HashMap<Integer, Logo>();
	public HashMap<Integer, Logo> logoExpertList = new HashMap<Integer, Logo>();
	public HashMap<Integer, Logo> logoExtraList = new HashMap<Integer, Logo>();
	/**
	 * The constructor fills these slots as level, extra, expert, and loadLogo picks a slot by
	 * gameType.id, so this order has to match those ids.
	 */
	public HashMap[] hashMaps = new HashMap[3];
	public HashMap<Integer, Package> packageList = new HashMap<Integer, Package>();
	public HashMap<Integer, Logo> logoDailyChallengeList = new HashMap<Integer, Logo>();

	public HashMap<Integer, Level> playerLevelList = new HashMap<Integer, Level>();
	public HashMap<Integer, UpLetterSize> upSizeList = new HashMap<Integer, UpLetterSize>();
	public HashMap<Integer, DownLetterSize> downSizeList = new HashMap<Integer, DownLetterSize>();
	/**
	 * Holds daily challenge logo ids grouped by package id. The constructor creates lists only for
	 * keys 1 to 5.
	 */
	public IntMap<IntArray> logoSequence = new IntMap<IntArray>();

	public Csv() {

		curPackOrder = 1;
		curOrder = 1;
		progress = 0;

		hashMaps[0] = logoLevelList;
		hashMaps[1] = logoExtraList;
		hashMaps[2] = logoExpertList;

		for (int i = 1; i <= 5; i++) {
			logoSequence.put(i, new IntArray());
		}

		// Packages load first because loadPackage relies on progress having just been set to 0.
		loadPackage(Gdx.files.internal("data/package.csv").readString());
		loadLogo("data/level.csv",GameType.level);
		loadLogo("data/expert_A.csv",GameType.expert);
		loadLogo("data/extra_A.csv",GameType.extra);
		loadDailyChallenge("data/daily_challenge.csv");

		loadPlayerLevel(Gdx.files.internal("data/player_level.csv").readString());
		loadDownSize(Gdx.files.internal("data/answer_letter_size.csv").readString());
		loadUpSize(Gdx.files.internal("data/quiz_letter_size.csv").readString());
	}
	
	 /**
	  * The file's first line is skipped and the second supplies the column names, so cells are
	  * read by header name and column order does not matter. A row that throws while its logo is
	  * being built is printed and dropped, and later rows still load. An IOException ends the read
	  * early, and the reader is closed either way. A repeated logo_id replaces the earlier row.
	  */
	 private void loadLogo(String path,GameType gameType) {

		CsvReader csvReader = new CsvReader(Gdx.files.internal(path).reader());

		try {
			csvReader.skipLine();
			csvReader.readHeaders();

			// 跳过第一行
			csvReader.readRecord();

			while (csvReader.readRecord()) {

				String id = csvReader.get("logo_id");

				if (id == null || id.equals("")) {
					continue;
				}
				
				try {
					Logo logo = new Logo();
					
					logo.logoId = ConvertUtil.convertToInt(id, 1);
					logo.packageId = ConvertUtil.convertToInt(csvReader.get("package_id"), 1);
					logo.answer = csvReader.get("answer");
					logo.questionPic = csvReader.get("question_pic");
					logo.answerPic = csvReader.get("answer_pic");
					logo.inputNum = ConvertUtil.convertToInt(csvReader.get("input"), 10);
					logo.logoOrder = ConvertUtil.convertToInt(csvReader.get("logo_order"), 1);
					logo.points = ConvertUtil.convertToInt(csvReader.get("points"), 1);
					logo.clue = csvReader.get("clue");
					
					logo.clue2 = csvReader.get("clue_2");
					logo.url = csvReader.get("url");

					hashMaps[gameType.id].put(logo.logoId, logo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			csvReader.close();
		}
	}


	

	/**
	 * Turns each doubled quote into a single one by splitting on it and rejoining with one quote,
	 * so a""b becomes a"b. String.split drops trailing empty pieces, so a doubled quote at the
	 * very end leaves nothing: a"" becomes a.
	 */
	private String getClue(String s) {
			String[] strsLong = s.split("\"\"");
			StringBuffer buffer = new StringBuffer();
			for (int j = 0; j < strsLong.length; j++) {
				if(j != strsLong.length - 1){
					buffer.append(strsLong[j]).append("\"");
				}else{
					buffer.append(strsLong[j]);
				}
			}
			
			return buffer.toString();
	}
	
	/**
	 * The first three lines are skipped, and of each remaining line columns 0, 3, 4, 5, 7, 9, 10
	 * and 11 are read while the others are ignored. A repeated number in column 0 keeps the last
	 * row. Nothing is caught here.
	 */
	public void loadUpSize(String s){
		// Dropping carriage returns lets files with CRLF line endings split on \n alone, here and
		// in the other hand-split loaders.
		s = s.trim().replaceAll("\r", "");
		String[] strs = s.split("\n");
		for (int i = 3; i < strs.length; i++) {
			UpLetterSize upLetterSize = new UpLetterSize();
			String[] size = strs[i].split(",");
			upLetterSize.number = Integer.parseInt(size[0]);
			upLetterSize.emptyWidth = Float.parseFloat(size[3]);
			upLetterSize.emptyHeight = Float.parseFloat(size[4]);
			upLetterSize.fontSize = Float.parseFloat(size[5]);
			upLetterSize.emptyHgap = Integer.parseInt(size[7]);
			upLetterSize.emptyVgap = Integer.parseInt(size[9]);
			upLetterSize.otherWidth = Integer.parseInt(size[10]);
			upLetterSize.thickness = Integer.parseInt(size[11]);
			upSizeList.put(upLetterSize.number, upLetterSize);
		}
	}
	
	/**
	 * Same layout as loadUpSize, with columns 0 to 6 all used.
	 */
	public void loadDownSize(String s){
		s = s.trim().replaceAll("\r", "");
		String[] strs = s.split("\n");
		for (int i = 3; i < strs.length; i++) {
			DownLetterSize downLetterSize = new DownLetterSize();
			String[] size = strs[i].split(",");
			downLetterSize.number = Integer.parseInt(size[0]);
			downLetterSize.letterWidth = Integer.parseInt(size[1]);
			downLetterSize.letterHeight = Integer.parseInt(size[2]);
			downLetterSize.fontSize = Float.parseFloat(size[3]);
			downLetterSize.letterHgap = Integer.parseInt(size[4]);
			downLetterSize.letterVgap = Integer.parseInt(size[5]);
			downLetterSize.thickness = Integer.parseInt(size[6]);
			downSizeList.put(downLetterSize.number, downLetterSize);
		}
	}
	
	/**
	 * Maps the level id in column 0 to the experience in column 1.
	 */
	private void loadPlayerLevel(String s){
		s = s.trim().replaceAll("\r", "");
		String[] strs = s.split("\n");
		for (int i = 3; i < strs.length; i++) {
			Level level = new Level();
			String[] size = strs[i].split(",");
			level.levelId = Integer.parseInt(size[0]);
			level.exps = Integer.parseInt(size[1]);
			playerLevelList.put(level.levelId, level);
		}
	}
	
	/**
	 * Works like loadLogo but reads neither logo_order nor points. Each id is also appended, in
	 * file order, to its package's sequence.
	 */
	private void loadDailyChallenge(String path) {

		CsvReader csvReader = new CsvReader(Gdx.files.internal(path).reader());

		try {
			csvReader.skipLine();
			csvReader.readHeaders();

			// 跳过第一行
			csvReader.readRecord();

			while (csvReader.readRecord()) {

				String id = csvReader.get("logo_id");

				if (id == null || id.equals("")) {
					continue;
				}
				
				try {
					Logo logo = new Logo();
					
					logo.logoId = ConvertUtil.convertToInt(id, 1);
					logo.packageId = ConvertUtil.convertToInt(csvReader.get("package_id"), 1);
					logo.answer = csvReader.get("answer");
					logo.questionPic = csvReader.get("question_pic");
					logo.answerPic = csvReader.get("answer_pic");
					logo.inputNum = ConvertUtil.convertToInt(csvReader.get("input"), 10);
					
					logo.clue = csvReader.get("clue");
					
					logo.clue2 = csvReader.get("clue_2");
					
					logo.url = csvReader.get("url");

					logoDailyChallengeList.put(logo.logoId, logo);
					
					// A package id outside 1 to 5 finds no list and throws here. The catch below
					// then loses only the sequence entry, since the logo is already in
					// logoDailyChallengeList.
					logoSequence.get(logo.packageId).add(logo.logoId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			csvReader.close();
		}
	}
	
	/**
	 * Returns the smallest logo id in package id, or 5000 if none is smaller. The level and expert
	 * branches read keys 1 to size and dereference each result, so those maps must be keyed
	 * without gaps. The extra branch walks values and accepts any ids. An unknown package id
	 * throws in getGameType.
	 */
	public int getCurPackFirstId(int id){

		int first = 5000;
		
		GameType gameType = getGameType(id);
		
		if(gameType == GameType.level){
			for (int i = 1; i <= logoLevelList.size(); i++) {
				Logo l = logoLevelList.get(i);
				 if(l.packageId == id){
					 first = Math.min(first, l.logoId);
				 }
			}
		}else if(gameType == GameType.extra){
			for (Logo l : logoExtraList.values()) {
	           if(l.packageId == id){
	        	   first = Math.min(first, l.logoId);
				}
			}
		}else{
			for (int i = 1; i <= logoExpertList.size(); i++) {
				Logo l = logoExpertList.get(i);
				 if(l.packageId == id){
					 first = Math.min(first, l.logoId);
				 }
			}
		}
		
		return first;
	}
	
	/**
	 * A row named public records only its id, type and version and then stops the loop, so later
	 * rows are never read. Other rows take type 1 as level, 2 as extra and any other value as
	 * expert.
	 */
	private void loadPackage(String s){
		s = s.trim().replaceAll("\r", "");
		String[] strs = s.split("\n");
		for (int i = 3; i < strs.length; i++) {
			Package pack = new Package();
			String[] size = strs[i].split(",");
			pack.packageId = Integer.parseInt(size[0]);
			pack.type = Integer.parseInt(size[1]);
			pack.name = size[2];
			if(pack.name.equals("public")){
				pack.version = Integer.parseInt(size[6]);
				packageList.put(pack.packageId, pack);
				break;
			}
			pack.logoAmount = Integer.parseInt(size[3]);
			pack.unlockLogo = Integer.parseInt(size[4]);
			pack.packageIcon = size[5];
			pack.version = Integer.parseInt(size[6]);
			// Numbers packages within a run that ends at a rewarded one. Rows without, without,
			// with and then without a reward get 0, 1, 2 and 0.
			pack.progress = progress++;
			// split drops trailing empty cells, so a row with no reward can have only seven cells.
			if(size.length > 7 && !size[7].equals("")){
				pack.reward = Integer.parseInt(size[7]);
				progress = 0;
			}
			if(pack.type == 1){
				pack.gameType = GameType.level;
			}else if(pack.type == 2){
				pack.gameType = GameType.extra;
			}else{
				pack.gameType = GameType.expert;
			}
			packageList.put(pack.packageId, pack);
		}
	}

	private int progress;
	
	public void getPackTypeId(int id){
	}
	
	/**
	 * An id with no package throws on pack.type.
	 */
	public GameType getGameType(int id){
		Package pack = packageList.get(id);
		if (pack.type == 1) {
			return GameType.level;
		} else if (pack.type == 2) {
			return GameType.extra;
		} else {
			return GameType.expert;
		}
		
	}
	
	public HashMap<Integer, Logo> getLogoList(GameType gameType) {
		
		if(gameType.equals(GameType.level)){
			return logoLevelList;
		}else if(gameType.equals(GameType.extra)){
			return logoExtraList;
		}else{
			return logoExpertList;
		}
		
	}

	public Package getPackage(int id){
		return packageList.get(id);
	}
	
	/**
	 * A package stored under id 10000 is left out of the count.
	 */
	public int getPackageSize() {
		if(packageList.containsKey(10000)){
			return packageList.size() - 1;
		}
		return packageList.size();
	}
	

	public int getLevelLogoSize(){
		return logoLevelList.size();
	}
	
	public int getExpertLogoSize(){
		return logoExpertList.size();
	}
	
	public int getExtraLogoSize(){
		return logoExtraList.size();
	}
	
	public int getLogoSize(){
		return logoLevelList.size() + logoExpertList.size() + logoExtraList.size();
	}
	
	public HashMap<Integer, Logo> getLogoDailyChallengeList(){
		return logoDailyChallengeList;
	}
	
	public Logo getDailyLogo(int logoId){
		return logoDailyChallengeList.get(logoId);
	}
	

	public int getPackgeLogoNum(int packageId) {
		return packageList.get(packageId).logoAmount;
	}

	/**
	 * Index 0 is unused. type indexes the array directly, so a type outside 1 to 3 throws. The
	 * lookups below expect package ids to run from 1 to size; ids with no package, such as those
	 * past a package stored under id 10000, are passed over.
	 */
	public int getPackageNum(GameType gameType) {
		int[] packageNum = new int[4];
		for (int i = 1; i <= 3; i++) {
			packageNum[i] = 0;
		}
		for (int i = 1; i <= packageList.size(); i++) {
			if(packageList.containsKey(i)){
				packageNum[packageList.get(i).type]++;
			}
		}
		if (gameType.equals(GameType.level)) {
			return packageNum[1];
		} else if (gameType.equals(GameType.extra)) {
			return packageNum[2];
		} else {
			return packageNum[3];
		}
	}

	private int curPackOrder;
	private int curOrder;
	
	/**
	 * Returns the zero-based position of packId among packages of its game type, stopping at the
	 * first larger id. With packages 1 level, 2 extra, 3 level and 4 level, packId 3 counts ids 1
	 * and 3 and returns 1 on reaching 4. Only keys up to the map's size are scanned.
	 */
	public int getPackOrder(int packId) {
		Package packageTemp = packageList.get(packId);
		int packNum = 0;
		for (int i = 1; i <= packageList.size(); i++) {
			if(packageList.containsKey(i)){
				if (packageList.get(i).gameType == packageTemp.gameType && packageList.get(i).packageId <= packId) {
					packNum++;
				}
				
				if(packageList.get(i).packageId > packId){
					return packNum - 1;
				}
				
			}
		}

		return packNum - 1;
	}

}
