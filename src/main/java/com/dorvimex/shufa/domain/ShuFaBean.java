/*
 * Wraps a list of KeWens groups, each holding its own list of SZ_arr entries, forming a two-level
 * tree of plain fields with getters and setters. Both nested classes are inner rather than static,
 * so each instance must be created through an existing ShuFaBean, as in outer.new KeWens().
 * Calling toString on the outer bean walks the whole tree, because ArrayList calls each element's
 * toString in turn.
 */
package com.dorvimex.shufa.domain;

import java.util.ArrayList;

public class ShuFaBean {
	private ArrayList<KeWens> kewens;
	
	
	
	public ArrayList<KeWens> getKewens() {
		return kewens;
	}

	public void setKewens(ArrayList<KeWens> kewens) {
		this.kewens = kewens;
	}

	public ShuFaBean() {
		super();
	}

	/**
	 * Stores the passed list itself, not a copy, so later changes to that list show through this
	 * bean.
	 */
	public ShuFaBean(ArrayList<KeWens> kewens) {
		super();
		this.kewens = kewens;
	}

	@Override
	public String toString() {
		// If kewens is null, this prints kewens=null rather than throwing.
		return "ShuFaBean [kewens=" + kewens + "]";
	}

	public class KeWens{
		private String GRADE;
		private String G_TITLE;
		private String LID;
		private ArrayList<SZ_arr> sz_arr;
		public KeWens() {
			super();
		}
		/**
		 * Parameter names such as gRADE differ from the fields only in case. Java treats them as
		 * distinct identifiers, so the unqualified assignments below write the fields.
		 */
		public KeWens(String gRADE, String g_TITLE, String lID,
				ArrayList<SZ_arr> sz_arr) {
			super();
			GRADE = gRADE;
			G_TITLE = g_TITLE;
			LID = lID;
			this.sz_arr = sz_arr;
		}
		public String getGRADE() {
			return GRADE;
		}
		public void setGRADE(String gRADE) {
			GRADE = gRADE;
		}
		public String getG_TITLE() {
			return G_TITLE;
		}
		public void setG_TITLE(String g_TITLE) {
			G_TITLE = g_TITLE;
		}
		public String getLID() {
			return LID;
		}
		public void setLID(String lID) {
			LID = lID;
		}
		public ArrayList<SZ_arr> getSz_arr() {
			return sz_arr;
		}
		public void setSz_arr(ArrayList<SZ_arr> sz_arr) {
			this.sz_arr = sz_arr;
		}
		@Override
		public String toString() {
			return "KeWens [GRADE=" + GRADE + ", G_TITLE=" + G_TITLE + ", LID="
					+ LID + ", sz_arr=" + sz_arr + "]";
		}
	}
	public class SZ_arr{
		private String ID;
		private String LID;
		private String L_TITLE;
		private String PATHS;
		private String PRINTSCREEN_PATHS;

		/**
		 * SZ_arr has only the default constructor, so imageid stays 0 and each String stays null
		 * until its setter runs.
		 */
		private int imageid;

		public String getID() {
			return ID;
		}

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getLID() {
			return LID;
		}

		public void setLID(String LID) {
			this.LID = LID;
		}

		public String getL_TITLE() {
			return L_TITLE;
		}

		public void setL_TITLE(String l_TITLE) {
			L_TITLE = l_TITLE;
		}

		public String getPATHS() {
			return PATHS;
		}

		public void setPATHS(String PATHS) {
			this.PATHS = PATHS;
		}

		public int getImageid() {
			return imageid;
		}

		public void setImageid(int imageid) {
			this.imageid = imageid;
		}

		public String getPRINTSCREEN_PATHS() {
			return PRINTSCREEN_PATHS;
		}

		public void setPRINTSCREEN_PATHS(String PRINTSCREEN_PATHS) {
			this.PRINTSCREEN_PATHS = PRINTSCREEN_PATHS;
		}

		@Override
		public String toString() {
			// Prints imageid before PRINTSCREEN_PATHS, which is not the field order. String values
			// are wrapped in single quotes, so an unset one shows as 'null'.
			return "SZ_arr{" +
					"ID='" + ID + '\'' +
					", LID='" + LID + '\'' +
					", L_TITLE='" + L_TITLE + '\'' +
					", PATHS='" + PATHS + '\'' +
					", imageid=" + imageid +
					", PRINTSCREEN_PATHS='" + PRINTSCREEN_PATHS + '\'' +
					'}';
		}
	}
}
