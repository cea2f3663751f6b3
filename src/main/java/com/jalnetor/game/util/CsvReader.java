/*
 * Exposes the javacsv reader in the game's util package, built on a Reader.
 */
package com.jalnetor.game.util;

import java.io.Reader;

/**
 * The javacsv reader: quoted fields, and "" for an empty cell or an unknown column.
 */
public class CsvReader extends com.csvreader.CsvReader {

    public CsvReader(Reader reader) {
        super(reader);
    }
}
