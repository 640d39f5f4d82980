// Stand-in for the maker's com.obroro.util.JApplicationUtil: where the program keeps its files,
// and the version and build number the build stamped into it.
package com.obroro.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Application home folder and version information.
 */
public class JApplicationUtil
{
	/**
	 * System property that overrides the home folder.
	 */
	public static final String HOME_PROPERTY = "sentinela.home";

	private static final String RESOURCE = "/application.properties";

	/**
	 * The folder that holds server.properties: the system property sentinela.home if set, else
	 * user.home/Sentinela.
	 */
	public String getApplicationHome()
	{
		String home = System.getProperty(HOME_PROPERTY);

		if (home != null && !home.trim().isEmpty())
		{
			return home.trim();
		}

		return System.getProperty("user.home") + File.separator + "Sentinela";
	}

	/**
	 * The version (project.version in the classpath resource application.properties), or null if
	 * it is missing or was left unfiltered by the build.
	 */
	public String getApplicationVersion()
	{
		return readBuildValue("project.version");
	}

	/**
	 * The build number (build.number in application.properties), or 0 if it is missing or not a
	 * number.
	 */
	public int getApplicationBuild()
	{
		String build = readBuildValue("build.number");

		if (build == null)
		{
			return 0;
		}

		try
		{
			return Integer.parseInt(build);
		}
		catch (NumberFormatException ex)
		{
			return 0;
		}
	}

	/**
	 * The trimmed value of key, or null if the resource or key is missing, the value is empty, or
	 * it is still an unfiltered @placeholder@.
	 */
	private String readBuildValue(String key)
	{
		Properties properties = new Properties();

		try (InputStream in = JApplicationUtil.class.getResourceAsStream(RESOURCE))
		{
			if (in == null)
			{
				return null;
			}
			properties.load(in);
		}
		catch (IOException ex)
		{
			return null;
		}

		String value = properties.getProperty(key);

		if (value == null)
		{
			return null;
		}

		value = value.trim();

		if (value.isEmpty() || (value.length() > 1 && value.startsWith("@") && value.endsWith("@")))
		{
			return null;
		}

		return value;
	}
}
