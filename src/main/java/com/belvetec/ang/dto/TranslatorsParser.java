/*
 * Turns a JSON array of translator credits into a list for display, returning an empty list when
 * the text is blank or cannot be parsed. Gson deserializes the array, entries with a blank
 * language or no contributors are dropped, and a later entry is discarded when its language was
 * already seen, so input order decides which credit survives.
 */
package com.belvetec.ang.dto;

import android.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import kotlin.collections.CollectionsKt;

import unnamed.RootManagerLogger;
import unnamed.StringUtils;

public final class TranslatorsParser {
	public static final int $stable = 0;
	public static final TranslatorsParser INSTANCE = new TranslatorsParser();
	private static final Gson gson = new Gson();

	private TranslatorsParser() {
	}

	public final List<TranslatorsCredit> parse(String json) {
		// Dereferencing the argument makes a null string throw here instead of being treated as
		// blank.
		json.getClass();
		boolean blank = StringUtils.isBlank(json);
		List empty = CollectionsKt.emptyList();
		if (blank) {
			return empty;
		}
		try {
			// Captures the generic list type for deserialization
			Type listType = new TypeToken<List<? extends TranslatorsCredit>>() {
			}.getType();

			Gson gson = TranslatorsParser.gson;
			gson.getClass();
			Iterable iterable = (List) gson.fromJson(json, TypeToken.get(listType));
			// Gson yields null for input such as the literal null, which is mapped to the empty
			// result.
			Iterable credits = iterable == null ? empty : iterable;
			ArrayList list = new ArrayList();
			for (Object o : credits) {
				TranslatorsCredit credit = (TranslatorsCredit) o;
				if (!StringUtils.isBlank(credit.getLanguage()) && !credit.getContributors().isEmpty()) {
					list.add(o);
					continue;
				}
			}

			// Keep only the first entry per language
			HashSet set = new HashSet();
			ArrayList unique = new ArrayList();
			int size = list.size();
			int i = 0;
			while (i < size) {
				Object o = list.get(i);
				// The add call returns false for a language already in the set, so for Go, Go, Es
				// only the first Go and Es are kept.
				boolean add = set.add(((TranslatorsCredit) o).getLanguage());
				i++;
				if (add) {
					unique.add(o);
					continue;
				}
			}

			return unique;
		} catch (Exception e) {
			{
				// Any exception inside the try, including malformed JSON, is logged and turned
				// into an empty list rather than propagated.
				RootManagerLogger.logger.logMessage(Log.ERROR, "com.example.app", "Failed to parse translators.json", e);
				return empty;
			}
		}
	}
}
