/*
 * Exercises DeptDao CRUD against the reset table that holds 10, 20 and 30. A duplicate insert
 * returns false, a select on a missing key returns null, and an emptied number field is stored as
 * NULL and read back as "null". A delete on a missing key returns false. find accepts raw where
 * text and also a MyFindCondition.
 */
package com.lorsanex.jdbc.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.lorsanex.fixture.Dept;
import com.lorsanex.fixture.DeptDao;
import com.lorsanex.fixture.TestDb;

public class ADaoTest {

    @Test
    public void crudThroughSqlFile() throws Exception {
        TestDb.reset();
        DeptDao dao = new DeptDao();
        assertTrue(dao.insert(new Dept("40", "D4", "400", "2021-04-01")));
        assertTrue(dao.insert(new Dept("50", "D5", "500", "2021-05-01")));
        // Key 40 already exists, so insert reports false instead of throwing.
        assertFalse(dao.insert(new Dept("40", "dup", "1", "2021-01-01")));
        assertTrue(dao.isExist("40"));

        assertEquals("D4", dao.select("40").getValue(1));
        assertNull(dao.select("99"));
        // The three seeded rows plus 40 and 50 make 5.
        assertEquals(5, dao.selectAll().size());

        assertTrue(dao.update(new Dept("40", "D4x", "", "2022-01-01")));
        Dept d = dao.select("40");
        assertEquals("D4x", d.getValue(1));
        assertEquals("null", d.getValue(2)); // the emptied NUMBER field is stored as NULL
        // The two-argument update targets the key passed in, 50, not the VO's own field 0.
        assertTrue(dao.update(new Dept("ignored", "D5x", "", "2022-01-01"), "50"));
        assertEquals("null", dao.select("50").getValue(2));

        assertTrue(dao.delete("50"));
        assertFalse(dao.delete("50"));

        List<Dept> found = dao.find("DNAME LIKE 'D%' AND BUDGET >= 200 ORDER BY DEPTNO");
        assertEquals(List.of("20", "30"), found.stream().map(x -> x.getValue(0)).toList());
        // A single condition DEPTNO = '40' matches exactly the updated row.
        found = dao.find(new MyFindCondition(new Conditions("DEPTNO", "=", "'40'", "NULL")));
        assertEquals(1, found.size());
        assertEquals("D4x", found.get(0).getValue(1));
        dao.close();
    }
}
