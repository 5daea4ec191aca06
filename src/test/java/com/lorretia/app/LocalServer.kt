package com.lorretia.app

import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.util.Properties

/**
 * Starts the backend stand-in (stubs/server/server.py) once per JVM on the port of base_url in
 * src/main/assets/env.properties, waits until it answers, and stops it when the JVM exits.
 * If something already answers on that port (the README's start command), that server is used.
 */
object LocalServer {
    val baseUrl: String by lazy {
        val props = Properties().apply { File("src/main/assets/env.properties").inputStream().use { load(it) } }
        props.getProperty("base_url")
    }
    private val port: Int by lazy { URI(baseUrl).port }
    private var process: Process? = null

    @Synchronized
    fun start() {
        if (process?.isAlive == true || answers()) return
        val log = File("target/local-server.log").apply { parentFile.mkdirs() }
        val started = ProcessBuilder("python3", "stubs/server/server.py")
            .redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.appendTo(log))
            .start()
        process = started
        Runtime.getRuntime().addShutdownHook(Thread { started.destroy() })
        val deadline = System.currentTimeMillis() + 15_000
        while (!answers()) {
            check(started.isAlive) { "stubs/server/server.py exited with ${started.exitValue()}, see $log" }
            check(System.currentTimeMillis() < deadline) { "stubs/server/server.py did not answer on port $port" }
            Thread.sleep(100)
        }
    }

    private fun answers(): Boolean = try {
        Socket().use { it.connect(InetSocketAddress("127.0.0.1", port), 200); true }
    } catch (_: Exception) {
        false
    }
}
