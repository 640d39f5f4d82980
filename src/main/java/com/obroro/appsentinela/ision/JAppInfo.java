/*
 * Reads server.properties from the application home into static settings and builds a version
 * string. The settings cover the ports, host, system user and password, own IP, prefix and account
 * code, and are shared process-wide through static getters and setters. configProperties must run
 * before the getters return values from the file; the JIsionController constructor calls it once.
 * The setters change only the fields and never write to the file.
 */
package com.obroro.appsentinela.ision;

import com.obroro.util.JApplicationUtil;
import com.obroro.util.JSecurity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class JAppInfo
{
	private static int port;
	private static int portWeb;
	private static String accessAccountCode;
	private static String host;
	private static String sysUser;
	private static String sysPassword;
	private static String myIp;
	private static String prefix;
	private static JApplicationUtil util;
    private static String fVersion;

	public static void configProperties()
	{
		Properties properties = new Properties();

		util = new JApplicationUtil();
		
		// The version has the form version.build, with the build padded to three digits, so 2.1
		// with build 7 gives 2.1.007. A null or empty version, or a build of 0 or less, falls back
		// to 0.0.0 through setfVersion.
		if ( (util.getApplicationVersion() != null) &&
			 (!util.getApplicationVersion().isEmpty()) &&
			 (util.getApplicationBuild() > 0) )
		{
			setfVersion(String.format("%s.%03d", util.getApplicationVersion(), util.getApplicationBuild()));
		}
		else
		{
			setfVersion (null);
		}
		
        // try-with-resources closes the stream. If the file is missing or unreadable, the stack
        // trace is printed and every field keeps its earlier value.
        try (FileInputStream in = new FileInputStream (util.getApplicationHome() + File.separator + "server.properties"))
        {
            properties.load (in);
            if (properties.getProperty ("port") != null)
            {
                // The port is parsed only when the key is present, so an absent key keeps the
                // previous value. A non-numeric value throws NumberFormatException, which leaves
                // this method because only IOException is caught.
                port = Integer.parseInt(properties.getProperty ("port"));
            }
            if (properties.getProperty ("portweb") != null)
            {
                portWeb = Integer.parseInt(properties.getProperty ("portweb"));
            }
            if (properties.getProperty ("accessaccountcode") != null)
            {
                accessAccountCode = properties.getProperty ("accessaccountcode");
            }
            // Unlike port, portweb, accessaccountcode and syspassword, these keys are assigned
            // unconditionally, so an absent key sets the field to null.
            host = properties.getProperty ("host");
            sysUser = properties.getProperty ("sysuser");

            if (properties.getProperty ("syspassword") != null)
            {
                sysPassword = properties.getProperty ("syspassword");
                // The file holds the password in encrypted form; only the decrypted result from
                // JSecurity is kept in the field.
                sysPassword = JSecurity.decrypt(sysPassword);
            }
            myIp = properties.getProperty ("myip");
         
            prefix = properties.getProperty ("prefix");
                        
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
	}

	public static int getPort() 
	{
		return port;
	}

	public static void setPort(int aPort) 
	{
		JAppInfo.port = aPort;
	}

	public static int getPortWeb() {
		return portWeb;
	}

	public static void setPortWeb(int aPortWeb) {
		JAppInfo.portWeb = aPortWeb;
	}

	public static String getAccessAccountCode()
	{
		return accessAccountCode;
	}

	public static void setAccessAccountCode(String aAccessAccountCode)
	{
		JAppInfo.accessAccountCode = aAccessAccountCode;
	}

	public static String getHost() 
	{
		return host;
	}

	public static void setHost(String aHost) 
	{
		JAppInfo.host = aHost;
	}

	public static String getSysUser() 
	{
		return sysUser;
	}

	public static void setSysUser(String aSysUser) 
	{
		JAppInfo.sysUser = aSysUser;
	}

	public static String getSysPassword() 
	{
		return sysPassword;
	}

	public static void setSysPassword(String aSysPassword) 
	{
		JAppInfo.sysPassword = aSysPassword;
	}

	public static String getMyIp() 
	{
		return myIp;
	}

	public static void setMyIp(String aMyIp) 
	{
		JAppInfo.myIp = aMyIp;
	}

	public static String getPrefix() 
	{
		return prefix;
	}

	public static void setPrefix(String aPrefix) 
	{
		JAppInfo.prefix = aPrefix;
	}

	public static JApplicationUtil getUtil() 
	{
		return util;
	}

	public static void setUtil(JApplicationUtil aUtil) 
	{
		JAppInfo.util = aUtil;
	}

	public static String getfVersion() {
		return fVersion;
	}

	/**
	 * null is stored as 0.0.0, so getfVersion returns a string once any version has been set.
	 */
	public static void setfVersion(String afVersion) {
		if (afVersion == null)
		{
			JAppInfo.fVersion = "0.0.0";
		}
		else
		{
			JAppInfo.fVersion = afVersion;
		}
	}

}
