/*
 * Holds one static TCP connection to port 8000 of a remote host and exchanges raw text over it.
 * connectRemote opens the socket and its streams, which sendMessage and receiveMessage then share;
 * close releases them and clears the fields. Before a connection exists, sending does nothing and
 * receiving returns the last text received, empty at first.
 */
package rallaren.irm.mobile.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.xml.sax.SAXException;

public class SocketHelper {

	public static final int CONNECT_PORT = 8000;  //连接远程的端口号
	public static final int RECEIVE_TIME_OUT = 6000;


    private static Socket     socket       = null;   //主信息套接字
    private static OutputStream output     = null;   //主信息套接字的输出流
    private static InputStream  input      = null;   //主信息套接字的输入流
    
    private static String receiveMsg = "";
	
	public SocketHelper() {
        
    }
	/**
	 * 连接远程Server，连接到此Server上的主信息端口
	 * @param remoteIp		远程Server的IP
	 * @throws IOException
	 */
	public static void connectRemote(String remoteIp) throws IOException {
		if("".equals(remoteIp.trim())) {
			return;
		}
		
		socket = new Socket();
		
		// Reads block for at most 60 seconds before throwing SocketTimeoutException; the connect
		// below waits at most 15 seconds.
		socket.setSoTimeout(60000);
        InetSocketAddress socketAddres =new InetSocketAddress (InetAddress.getByName(remoteIp), CONNECT_PORT );
        
        if(socket != null){
     	   socket.connect(socketAddres, 15000);
     	   output   = socket.getOutputStream();
     	   input 	= socket.getInputStream();
        }
	}
	
	/**
	 * 向远程Server发送一个命令（使用主信息端口）
	 * @param comand	命令内容
	 * @throws IOException
	 */
	public static void sendMessage(String comand) throws IOException {
		// Encoded with the platform default charset, the same one receiveMessage uses to decode.
		byte[] body = comand.getBytes();
		if(output != null && body != null && body.length > 0) {
			output.write(body);
			output.flush();
		}
	}
	
	/**
	 * 从主信息套接字读取一次数据，流已结束时返回null，未连接时返回上次收到的数据
	 * @return 返回接收到的数据
	 * @throws IOException
	 * @throws SAXException 
	 */
	public static String receiveMessage() throws IOException, SAXException {
		if (input != null){
			byte[] buffer = new byte[1024*5];  
			// One read returns whatever bytes have arrived, up to 5120, so a longer or split reply
			// takes more calls.
			int length = input.read(buffer);
			if(length == -1)
				return null;
			else{
				receiveMsg = new String(buffer, 0, length);
				LogUtil.e("dev", "receiveMsg ="+receiveMsg.toString());
			}
		}
		return receiveMsg;
	}
		
	public static void close(){
        try{
          if(output != null){
        	  output.close();
        	  output = null;
          }
          if(input != null){
        	  input.close();
        	  input = null;
          }
          if(socket != null){
        	  socket.close();
        	  socket = null;
          }
        }catch (Exception e){
		   e.printStackTrace();
        }
	}
		
	/**
	 * True once the socket has connected and until close clears it; the peer closing its end does
	 * not make this false.
	 */
	public static boolean isConnected(){
		boolean isConnected = false;
		if(socket != null){
			isConnected = socket.isConnected();
		}
		return isConnected;
	}
}
