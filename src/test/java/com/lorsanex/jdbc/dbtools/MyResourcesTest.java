/*
 * Checks resource lookup by name: a file of that name in the working directory is read before the
 * class path copy, and a name found in neither throws IOException.
 */
package com.lorsanex.jdbc.dbtools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class MyResourcesTest {

    @Test
    public void fileInWorkingDirectoryWinsOverClassPath() throws Exception {
        assertEquals("h2", MyResources.getResourceAsProperties("DBConfResource.properties").getProperty("resource"));
        File file = new File("DBConfResource.properties");
        Files.writeString(file.toPath(), "resource = other\n");
        try {
            assertEquals("other", MyResources.getResourceAsProperties(file.getName()).getProperty("resource"));
        } finally {
            // Deleted in finally so later lookups read the class path copy again, whose resource
            // is h2.
            file.delete();
        }
    }

    @Test(expected = IOException.class)
    public void unknownNameThrows() throws Exception {
        MyResources.getResourceAsStream("Nothing_SQL.sql");
    }
}
