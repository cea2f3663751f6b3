/*
 * Loads the game's Csv tables with Gdx.files replaced by a proxy. The proxy serves a file from
 * src/test/resources/csvrules when one exists there and otherwise falls back to the game's assets.
 * load() sets the proxy before building Csv, because Csv reads its tables through Gdx.files. The
 * tests cover skipped head lines and blank ids, rows that replace earlier ones, the package
 * table's public row, and daily slot sequences.
 */
package com.jalnetor.game.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.jalnetor.game.util.GameType;
import java.io.File;
import java.lang.reflect.Proxy;
import org.junit.BeforeClass;
import org.junit.Test;

/** The loaders' rules, on the tables of src/test/resources/csvrules (the others are the game's). */
public class CsvTest {
    private static Csv csv;

    @BeforeClass
    public static void load() {
        // Whatever Files method is called, args[0] is taken as the path and a FileHandle for it is
        // returned.
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] {Files.class}, (proxy, method, args) -> {
            File file = new File("src/test/resources/csvrules/" + args[0]);
            return new FileHandle(file.exists() ? file : new File("src/main/assets/" + args[0]));
        });
        csv = new Csv();
    }

    @Test
    public void logoTablesSkipTheirHeadLinesAndBlankIds() {
        // Two logos remain after skipping. Id 2 keeps the later GREEN row, whose blank input
        // number becomes 10.
        assertEquals(2, csv.getLevelLogoSize());
        assertEquals("RED", csv.logoLevelList.get(1).answer);
        assertEquals("Say \"red\"", csv.logoLevelList.get(1).clue);
        // A repeated id replaces the earlier row; a blank number takes its default.
        assertEquals("GREEN", csv.logoLevelList.get(2).answer);
        assertEquals(10, csv.logoLevelList.get(2).inputNum);
    }

    @Test
    public void packageTableEndsAtThePublicRow() {
        // The public row, stored under id 10000, is no package of any mode.
        assertEquals(3, csv.getPackageSize());
        // getPackage finds the public row at 10000 although it is not counted in the size of 3,
        // and id 5 gives null.
        assertEquals(7, csv.getPackage(10000).version);
        assertNull(csv.getPackage(10000).gameType);
        assertNull(csv.getPackage(5));
        assertEquals(1, csv.getPackageNum(GameType.level));
        assertEquals(1, csv.getPackageNum(GameType.expert));
        // Package 3 comes first in its mode, so its order is 0.
        assertEquals(0, csv.getPackOrder(3));
        assertEquals(GameType.extra, csv.getGameType(2));
        assertEquals(GameType.expert, csv.getGameType(3));
        // The progress index restarts after a package with a reward.
        assertEquals(1, csv.getPackage(2).progress);
        assertEquals(5, csv.getPackage(2).reward);
        assertEquals(0, csv.getPackage(3).progress);
    }

    @Test
    public void dailyRowsJoinTheirSlotInOrder() {
        // Slot 1's sequence holds two logos, and the one at index 1 is logo 2.
        assertEquals(2, csv.logoSequence.get(1).size);
        assertEquals(2, csv.logoSequence.get(1).get(1));
        // A slot outside 1 to 5 keeps the logo but puts it in no sequence.
        assertEquals("MINT", csv.getDailyLogo(3).answer);
        assertFalse(csv.logoSequence.containsKey(6));
    }
}
