/*
 * Wraps one JDBC Connection, taken from the shared DustDCP pool or passed in, plus one Statement
 * on it for plain SQL. prepare caches PreparedStatements per SQL text in this instance and returns
 * a RepresentPrepared that binds parameters left to right and runs them; query turns any ResultSet
 * into a list of maps keyed by column label. The static helpers getRS, getRSMD and the column-type
 * methods run on latestConn, the connection of the most recently constructed wrapper, so one must
 * be constructed first. Most failures are caught and become null, false or an empty name, some
 * with a printed stack trace; failures in the constructors, prepare and getRS are rethrown
 * unchecked through convert.
 */
package com.lorsanex.jdbc.dbtools;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Thin wrapper around a JDBC connection with cached prepared statements
 * and results returned as lists of column-label maps.
 */
public class SimpleJDBCWrap {

	private Connection conn;
	/**
	 * Static and overwritten by every constructor, so with several wrappers the static helpers use
	 * whichever was constructed last.
	 */
	private static Connection latestConn; // used by the static helpers
	private Statement stmt;
	private String propertiesName;

	/**
	 * Static, so all wrappers share one pool; the String constructor replaces it.
	 */
	public static DustDCP dcp;
	/**
	 * Keyed by exact SQL text; nothing in this class removes or closes cached statements.
	 */
	private final HashMap<String, PreparedStatement> preparedStatementsMap = new HashMap<String, PreparedStatement>();

	public Connection getUseConnection() {
		return conn;
	}

	public String getPropertiesName() {
		return propertiesName;
	}

	// uses the default pool, created on first use
	public SimpleJDBCWrap() {
		// Only the first no-arg construction creates the default pool; later ones reuse whatever
		// dcp holds, including a pool set by the String constructor.
		if (dcp == null)
			dcp = DustDCP.getInstance();
		
		try {
			conn = dcp.getConnection();
			latestConn = conn;
			stmt = conn.createStatement();
		} catch (SQLException e) {
			throw convert(e);
		}
		
	}

	// replaces the shared pool with one built from the given configuration
	public SimpleJDBCWrap(String dbConfig) {
		// Reassigns the shared pool, so later no-arg wrappers and close() on any wrapper use this
		// one.
		dcp = DustDCP.getInstance(dbConfig);
		propertiesName = dbConfig;
		try {
			conn = dcp.getConnection();
			latestConn = conn;
			stmt = conn.createStatement();
		} catch (SQLException e) {
			throw convert(e);
		}
	}

	/**
	 * Does not touch dcp, so close() still acts on whatever shared pool exists.
	 */
	public SimpleJDBCWrap(Connection conn) {
		try {
			this.conn = conn;
			latestConn = this.conn;
			stmt = conn.createStatement();
		} catch (SQLException e) {
			throw convert(e);
		}
	}

	/**
	 * Reads the whole CLOB stream and returns it trimmed.
	 */
	public static String readClobData(Reader reader) throws IOException {
		StringBuffer data = new StringBuffer();
		// Reads in 102400-char chunks; a null reader yields "".
		char[] buf = new char[1024 * 100];
		int cnt = 0;
		if (reader != null) {
			while ((cnt = reader.read(buf)) != -1) {
				data.append(buf, 0, cnt);
			}
		}

		return data.toString().trim();
	}

	// SELECT col1, col2, col3, col4 FROM TBL1 WHERE ......
	public static String getColumnTypeName(String sql, int pos) {
		String typeName = "";
		// If the query fails, getRS throws an unchecked exception that is not caught here; pos is
		// 1-based.
		ResultSet rs = getRS(sql);

		// Closing the statement closes its result set too.
		try (Statement st = rs.getStatement()) {
			typeName = rs.getMetaData().getColumnTypeName(pos);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return typeName;
	}

	/**
	 * SELECT col1, col2, col3, col4 FROM TBL1 WHERE ...... <br>
	 * [NUMBER, NUMBER, VARCHAR2, VARCHAR2]
	 */
	public static String[] getColumnTypeNames(String sql) {
		ResultSet rs = getRS(sql);
		String[] typeNames = null;
		// Closing the statement at the end of this block also closes rs.
		try (Statement st = rs.getStatement()) {
			ResultSetMetaData rsmd = rs.getMetaData();
			try {
				// One entry per selected column, e.g. [NUMBER, NUMBER, VARCHAR2, VARCHAR2] for
				// four columns.
				typeNames = new String[rsmd.getColumnCount()];
				for (int i = 0; i < typeNames.length; i++)
					typeNames[i] = rsmd.getColumnTypeName(i + 1);
				return typeNames;
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		} catch (Throwable e) {
			// any other failure (e.g. no metadata) yields the partial result
		}
		return typeNames;
	}

	// prepared statements are cached per SQL text
	public RepresentPrepared prepare(String sql) {
		PreparedStatement pstmt = null;
		try {
			pstmt = preparedStatementsMap.get(sql);
			if (pstmt == null) {
				pstmt = conn.prepareStatement(sql);
				preparedStatementsMap.put(sql, pstmt);
			}
		} catch (SQLException e) {
			throw convert(e);
		}
		// Each call returns a new binder with index 0, so binding restarts at parameter 1 even on
		// a cached statement.
		return new RepresentPrepared(pstmt);
	}

	/**
	 * Binds parameters in call order; each set returns this, or null on failure.
	 */
	public class RepresentPrepared {
		private final PreparedStatement pstmt;
		/**
		 * Last bound position; every set pre-increments it, so the first set binds parameter 1.
		 */
		public int index;

		public RepresentPrepared(PreparedStatement prep) {
			pstmt = prep;
		}

		public RepresentPrepared set(int x) {
			try {
				// A null return makes the next chained set fail with NullPointerException.
				pstmt.setInt(++index, x);
				return this;
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
		}

		public RepresentPrepared set(Integer x) {
			try {
				// A null Integer throws NullPointerException on unboxing, which the SQLException
				// catch does not handle.
				pstmt.setInt(++index, x);
				return this;
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
		}

		public RepresentPrepared set(double x) {
			try {
				pstmt.setDouble(++index, x);
				return this;
			} catch (SQLException e) {
				e.printStackTrace();
				return null;

			}
		}

		public RepresentPrepared set(long x) {
			try {
				pstmt.setLong(++index, x);
				return this;
			} catch (SQLException e) {
				e.printStackTrace();
				return null;

			}
		}

		public RepresentPrepared set(float x) {
			try {
				pstmt.setFloat(++index, x);
				return this;
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
		}

		public RepresentPrepared set(String x) {
			try {
				pstmt.setString(++index, x);
				return this;
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
		}

		public RepresentPrepared set(byte[] x) {
			try {
				pstmt.setBytes(++index, x);
				return this;
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
		}

		public RepresentPrepared set(InputStream x) {
			try {
				pstmt.setBinaryStream(++index, x, -1);
				return this;
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Binds SQL NULL of the given java.sql.Types code.
		 */
		public RepresentPrepared setNull(int sqlType) {
			try {
				pstmt.setNull(++index, sqlType);
				return this;
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
		}

		public RepresentPrepared set(java.sql.Types x) {
			try {
				// java.sql.Types has no instances, so x is null here: it binds SQL NULL.
				if (x == null || x.equals(java.sql.Types.NULL))

					pstmt.setNull(++index, java.sql.Types.NULL);

				else if (x.equals(java.sql.Types.INTEGER))

					pstmt.setNull(++index, java.sql.Types.INTEGER);

				else if (x.equals(java.sql.Types.VARCHAR))

					pstmt.setNull(++index, java.sql.Types.VARCHAR);

				else if (x.equals(java.sql.Types.CHAR))

					pstmt.setNull(++index, java.sql.Types.CHAR);

				else if (x.equals(java.sql.Types.CLOB))

					pstmt.setNull(++index, java.sql.Types.CLOB);

				else if (x.equals(java.sql.Types.BLOB))

					pstmt.setNull(++index, java.sql.Types.BLOB);

				else if (x.equals(java.sql.Types.BOOLEAN))

					pstmt.setNull(++index, java.sql.Types.BOOLEAN);

				else if (x.equals(java.sql.Types.DATE))

					pstmt.setNull(++index, java.sql.Types.DATE);

				else if (x.equals(java.sql.Types.JAVA_OBJECT))

					pstmt.setNull(++index, java.sql.Types.JAVA_OBJECT);

				else if (x.equals(java.sql.Types.NUMERIC))

					pstmt.setNull(++index, java.sql.Types.NUMERIC);

				else if (x.equals(java.sql.Types.VARCHAR))

					pstmt.setNull(++index, java.sql.Types.VARCHAR);

				else if (x.equals(java.sql.Types.OTHER))

					pstmt.setNull(++index, java.sql.Types.OTHER);

				else if (x.equals(java.sql.Types.DOUBLE))
					pstmt.setNull(++index, java.sql.Types.DOUBLE);
				return this;
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
		}

		public RepresentPrepared set(Object x) {
			try {
				pstmt.setObject(++index, x);
				return this;
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
		}

		public boolean executePstmt() {
			try {
				// true only means no SQLException was thrown; the execute result is ignored.
				pstmt.execute();
				return true;
			} catch (SQLException e) {
				return false;
			}
		}

		public List<Map<String, Object>> query() {
			try {
				return SimpleJDBCWrap.query(pstmt.executeQuery());
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
		}

		public ResultSetMetaData getRSMD() {
			ResultSetMetaData rsmd = null;
			try {
				// The metadata comes from the statement itself, so no result set is left open.
				rsmd = pstmt.getMetaData();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return rsmd;
		}

	}

	public void execute(String sql) throws SQLException {
		stmt.execute(sql);
	}

	/**
	 * Converts every row into a map keyed by column label.
	 */
	public static List<Map<String, Object>> query(ResultSet rs) throws SQLException {
		// Keys are column labels, so "SELECT ID AS EMP_ID" gives key "EMP_ID"; duplicate labels
		// keep only the last column's value, and no rows give an empty list.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		ResultSetMetaData rsmd = rs.getMetaData();
		int cnt = rsmd.getColumnCount();
		while (rs.next()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (int i = 0; i < cnt; i++) {
				map.put(rsmd.getColumnLabel(i + 1), rs.getObject(i + 1));
			}
			list.add(map);
		}
		return list;
	}

	public static ResultSetMetaData getRSMD(String sql) {
		ResultSetMetaData rsmd = null;
		try {
			rsmd = getRS(sql).getMetaData();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rsmd;
	}

	// throws the query's failure, with the SQLException as its cause
	public static ResultSet getRS(String sql) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// latestConn is null until some wrapper has been constructed, so this throws
			// NullPointerException before then.
			pstmt = latestConn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			return rs;
		} catch (SQLException e) {
			throw convert(e);
		}
	}

	public List<Map<String, Object>> queryForMapList(String sql) {
		try {
			// Uses the wrapper's single Statement; per JDBC, running another query on it closes
			// the previous ResultSet.
			return query(stmt.executeQuery(sql));
		} catch (SQLException e) {
			return null;
		}
	}

	public List<Map<String, Object>> queryForMapList(RepresentPrepared pre) {
		try {
			return pre.query();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// closes every connection of the shared pool
	public void close() {
		// Closes the whole shared pool, not just this wrapper's connection, affecting every
		// wrapper that uses it.
		if (dcp != null)
			dcp.closeAll();

	}

	public static RuntimeException convert(Exception e) {
		// The message is e.toString(), e.g. "java.sql.SQLException: ...", and e is kept as the
		// cause.
		return new RuntimeException(e.toString(), e);
	}

	public void setAutoCommit(boolean autoCommit) {
		try {
			// commit and rollback only group statements once this is set to false.
			conn.setAutoCommit(autoCommit);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void commit() {
		try {
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void rollback() {
		try {
			conn.rollback();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public String getDBMSName() {
		String name = "";
		try {
			name = conn.getMetaData().getDatabaseProductName();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return name;
	}
}
